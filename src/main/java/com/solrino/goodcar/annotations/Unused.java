package com.solrino.goodcar.annotations;

/**
 * 用于标示不用的类或者方法（非开发人员标示，用于清理遗留代码）
 *
 */

public @interface Unused {

}
