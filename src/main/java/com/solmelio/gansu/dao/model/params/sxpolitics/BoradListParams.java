package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * Message list parameters; only the inherited site id until fields are put.
 */
public class BoradListParams extends CommonParams {
}
