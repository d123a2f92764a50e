package com.eldarex.caa.entitlement;

/**
 * This class is used when there is an XML parser exception
 * 
 */
public class DirectEntitlementParserException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Wraps I/O, XML and number-format failures from sign-in parsing.
     */
    public DirectEntitlementParserException(Throwable ex)
    {
        super(ex);
    }
}
