package com.dc.sdk.utils;

import com.zentavo.game.sdk.utils.SGArrays;

/**
 * 数组工具：contain 即 SGArrays.contain
 */
public class Arrays extends SGArrays {
}
