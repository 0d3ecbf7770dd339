package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * App-open report parameters; only the inherited site id.
 */
public class OpenAppParams extends CommonParams {
}
