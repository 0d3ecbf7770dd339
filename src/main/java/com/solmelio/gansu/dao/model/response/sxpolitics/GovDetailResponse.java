package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/**
 * Message detail response; adds nothing to the shared flag and data.
 */
public class GovDetailResponse extends CommonResponse {
}
