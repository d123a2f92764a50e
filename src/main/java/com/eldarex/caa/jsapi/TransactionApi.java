/*
 * An app-wide injectable JavaScript service, and the only state it sends is its name.
 */
package com.eldarex.caa.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionApi extends PathOnlyApiService {
    @Inject
    TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }
}
