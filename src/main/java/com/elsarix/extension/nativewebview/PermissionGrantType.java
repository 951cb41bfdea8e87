/*
 * String constants naming five permission grant types plus a logging tag; they are plain Strings
 * rather than an enum, so nothing here checks that a given value is one of them.
 */
package com.elsarix.extension.nativewebview;

public class PermissionGrantType {
    public static final String TAG = "PermissionGrantType";
    public static final String GRANT                            = "grant";
    public static final String DENY                             = "deny";
    public static final String PROMPT                           = "prompt";
    public static final String GRANT_IF_SAME_HOST_ELSE_PROMPT   = "grantIfSameHostElsePrompt";
    public static final String GRANT_IF_SAME_HOST_ELSE_DENY     = "grantIfSameHostElseDeny";
}
