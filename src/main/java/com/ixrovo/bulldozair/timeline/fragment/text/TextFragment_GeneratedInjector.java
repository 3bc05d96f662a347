/*
 * Declares the one method that fills a TextFragment's injected members.
 */
package com.ixrovo.bulldozair.timeline.fragment.text;

public interface TextFragment_GeneratedInjector {
  void injectTextFragment(TextFragment textFragment);
}
