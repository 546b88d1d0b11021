/** Stand-in for the Tencent "could" component's (obfuscated) network callback: a(Object) on success, a(String) on failure. */
package com.tencent.could.component.common.net;

public interface e {
    void a(Object response);

    void a(String exceptionMsg);
}
