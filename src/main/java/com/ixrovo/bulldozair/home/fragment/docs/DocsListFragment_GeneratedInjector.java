/*
 * Declares one method that injects dependencies into a DocsListFragment instance.
 */
package com.ixrovo.bulldozair.home.fragment.docs;

public interface DocsListFragment_GeneratedInjector {
    void injectDocsListFragment(DocsListFragment docsListFragment);
}
