/*
 * Holds one url string for Firebase mapping, ignoring any extra properties in the data.
 */
package com.mivador.ties;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ModelOfClass {
    public String url;

    public ModelOfClass(String url)
    {
        this.url = url;
    }
}
