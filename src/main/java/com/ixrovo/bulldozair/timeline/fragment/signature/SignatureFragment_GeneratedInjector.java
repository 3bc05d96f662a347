/*
 * Declares the method a Dagger component calls to inject the members of a SignatureFragment.
 */
package com.ixrovo.bulldozair.timeline.fragment.signature;

public interface SignatureFragment_GeneratedInjector {
  void injectSignatureFragment(SignatureFragment signatureFragment);
}
