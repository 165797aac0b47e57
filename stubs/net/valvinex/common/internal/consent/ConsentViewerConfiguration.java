// Stand-in for the consent SDK's settings: the status bar colour of its screens and the terms and
// policy documents, kept exactly as given.
package net.valvinex.common.internal.consent;

public class ConsentViewerConfiguration {
    int statusBarColorResId;
    String tosDocument;
    String policyDocument;

    public ConsentViewerConfiguration withStatusBarColorResId(int colorResId) {
        this.statusBarColorResId = colorResId;
        return this;
    }

    public ConsentViewerConfiguration withTosDocument(String document) {
        this.tosDocument = document;
        return this;
    }

    public ConsentViewerConfiguration withPolicyDocument(String document) {
        this.policyDocument = document;
        return this;
    }
}
