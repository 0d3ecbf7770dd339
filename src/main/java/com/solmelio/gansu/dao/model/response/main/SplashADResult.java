package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

/**
 * Splash response; ResultParser fills its data with the whole document.
 */
public class SplashADResult extends CommonResponse {
}
