package com.sysavan.atl.atland.model;

/**
 * Reply to an institution-finding request. The caller only needs the request to succeed and
 * reads nothing from the body, so no fields are mapped.
 */
public class InstitutionFindData {
}
