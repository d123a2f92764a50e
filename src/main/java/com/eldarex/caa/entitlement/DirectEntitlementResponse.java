package com.eldarex.caa.entitlement;

/**
 * A wrapper class for the attributes of a direct entitlement response
 * 
 */
public class DirectEntitlementResponse
{
    /**
     * -1 and null mean the value never came from a response.
     */
    public int httpResponseCode = -1;
    public String token = null;
    public String errorCode = null;
}
