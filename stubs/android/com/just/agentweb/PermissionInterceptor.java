// Stand-in for AgentWeb (com.just.agentweb, not served): web permission request hook.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
