/*
 * Couples a definition string with a resource URI; no toString override.
 */
package com.quavivik.ocs.decrypt.model;

public class ResourceModel {
    public String definition;
    public String resourceUri;
}
