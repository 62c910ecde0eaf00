/*
 * Keeps the Context passed in at construction and has no other members.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.content.Context;

public class SqlDatabaseAdapter {

    Context context;

    public SqlDatabaseAdapter(Context context) {
        this.context = context;
    }
}
