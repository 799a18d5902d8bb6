package com.sysavan.atl.atland.model;

/**
 * Body of a consult request: only the id of the institution asked about.
 */
public class ConsultRequest {

    private Integer institution;

    public void setInstitution(Integer institution) {
        this.institution = institution;
    }
}
