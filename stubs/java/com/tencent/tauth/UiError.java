// Stand-in for the QQ sign-in SDK's error (UiError).
package com.tencent.tauth;

public class UiError {
}
