/*
 * Holds the four string attributes of one entitlement and gives it value semantics. toString,
 * hashCode and equals all use the same four fields, compared null-safely through Guava's Objects
 * helpers. Because the fields are public and mutable, changing one after the object is placed in a
 * hash set or map key changes its hash.
 */
package com.eldarex.caa.entitlement;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * A wrapper class for the attributes of a user's entitlement
 * 
 */
public class Entitlement
{
    public String productId = null;
    public String type = null;
    public String subscriberId = null;
    public String subscriberType = null;

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
                .add("productId", productId)
                .add("type", type)
                .add("subscriberId", subscriberId)
                .add("subscriberType", subscriberType)
                .toString();
    }

    @Override
    public int hashCode()
    {
        // The fields listed here must stay the same as those compared in equals, or equal objects
        // could hash differently.
        return Objects.hashCode(productId, type, subscriberId, subscriberType);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        // instanceof is false for null, so equals(null) returns false, and subclasses of
        // Entitlement can still compare equal.
        if (obj instanceof Entitlement)
        {
            Entitlement that = (Entitlement)obj;
            isEqual =
                    Objects.equal(this.productId, that.productId) &&
                            Objects.equal(this.type, that.type) &&
                            Objects.equal(this.subscriberId, that.subscriberId) &&
                            Objects.equal(this.subscriberType, that.subscriberType);
        }
        return isEqual;
    }
}
