package com.solrino.goodcar.annotations;

/**
 * 不要的东西先放在这里
 *
 */
public @interface Backup {

}
