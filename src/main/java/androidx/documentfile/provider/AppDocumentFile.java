/*
 * Subclasses in other packages reach DocumentFile's constructor through this class, which passes
 * the parent on unchanged.
 */
package androidx.documentfile.provider;

/**
 * Public base for the app's own document files. DocumentFile's constructor is visible only inside
 * this package, so an app class outside it extends this one instead.
 */
public abstract class AppDocumentFile extends DocumentFile {

    protected AppDocumentFile(DocumentFile parent) {
        super(parent);
    }
}
