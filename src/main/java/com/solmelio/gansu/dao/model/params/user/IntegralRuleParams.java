package com.solmelio.gansu.dao.model.params.user;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * Point-rule parameters; only the inherited site id.
 */
public class IntegralRuleParams extends CommonParams {
}
