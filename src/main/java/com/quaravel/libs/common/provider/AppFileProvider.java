/*
 * Subclasses FileProvider; onCreate only returns the base class result.
 */
package com.quaravel.libs.common.provider;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {

        return super.onCreate();
    }
}
