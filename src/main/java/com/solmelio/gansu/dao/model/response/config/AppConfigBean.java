package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

/**
 * App configuration response; adds nothing to the shared flag and data.
 */
public class AppConfigBean extends CommonResponse {
}
