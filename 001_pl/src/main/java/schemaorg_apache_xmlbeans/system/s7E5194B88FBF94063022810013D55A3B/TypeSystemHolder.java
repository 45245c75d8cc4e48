/*
 * Builds the schema type system when this class initializes, by reflectively constructing the
 * XMLBeans SchemaTypeSystemImpl with this holder class as its argument, and exposes the result as
 * typeSystem.
 */
package schemaorg_apache_xmlbeans.system.s7E5194B88FBF94063022810013D55A3B;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
    public static final SchemaTypeSystem typeSystem;

    private TypeSystemHolder () { }

    private static final SchemaTypeSystem loadTypeSystem () {
        try
        {
            // Resolves the implementation through this holder's own class loader, so it comes from
            // the same classpath as the holder.
            Class systemCls = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, (TypeSystemHolder.holderClass == null ? (TypeSystemHolder.holderClass = TypeSystemHolder.classForName("schemaorg_apache_xmlbeans.system.s7E5194B88FBF94063022810013D55A3B.TypeSystemHolder")) : TypeSystemHolder.holderClass).getClassLoader());
            Class[] args = new Class[]{TypeSystemHolder.classClass == null ? (TypeSystemHolder.classClass = TypeSystemHolder.classForName("java.lang.Class")) : TypeSystemHolder.classClass};
            // Invokes the constructor that takes a single Class argument.
            return (SchemaTypeSystem)systemCls.getConstructor(args).newInstance(new Object[] { TypeSystemHolder.holderClass == null ? (TypeSystemHolder.holderClass = TypeSystemHolder.classForName("schemaorg_apache_xmlbeans.system.s7E5194B88FBF94063022810013D55A3B.TypeSystemHolder")) : TypeSystemHolder.holderClass });
        }
        catch ( ClassNotFoundException e )
        {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch ( Exception e )
        {
            // Other reflection failures, such as a missing constructor or an exception inside it,
            // are wrapped with their message.
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }

    /**
     * Cached lookups, null until first use in loadTypeSystem and filled then.
     */
    static Class holderClass;
    static Class classClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, keeping it as the
     * cause.
     */
    static Class classForName ( java.lang.String className ) { try { return Class.forName(className); } catch ( ClassNotFoundException e ) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); } }
    static { typeSystem = TypeSystemHolder.loadTypeSystem(); }
}
