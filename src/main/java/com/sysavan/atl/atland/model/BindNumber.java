package com.sysavan.atl.atland.model;

/**
 * Request and reply body of /bind-num/to-bind/. No code in the app builds one or reads a value
 * from it, so it carries no fields of its own.
 */
public class BindNumber {
}
