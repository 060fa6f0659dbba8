/*
 * Exposes the server-side hook object that a feature supplies.
 */
package com.lorrevan.core.os.base.feature;

public interface GetServer {

    public IDataBaseFeatureServer getServer();
}
