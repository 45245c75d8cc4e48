package pl.edu.sybeto.unicore.accounting.bat.xmlbeans;

/**
 * Lazily resolved class literals used to find the schema type system's class loader.
 */
class ClassLiterals
{
    /**
     * Null means not yet looked up.
     */
    static Class siteDocumentClass;
    static Class siteClass;
    static Class jobClass;
    static Class execHostClass;
    static Class nodeClass;
    
    static Class classForName( String n ) {
        try {
            return Class.forName( n );
        } catch ( ClassNotFoundException e )
        {
            // Unchecked, so static type initialisers can call this; cause kept.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
        }
    }
    
}
