package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

/**
 * Point-detail response; adds nothing to the shared flag and data.
 */
public class IntegralDetailBaseResponse extends CommonResponse {
}
