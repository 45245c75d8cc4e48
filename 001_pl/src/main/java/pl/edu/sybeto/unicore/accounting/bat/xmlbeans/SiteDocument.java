package pl.edu.sybeto.unicore.accounting.bat.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML document.
 * This is a document type.
 *
 * This is a complex type.
 */
public interface SiteDocument extends XmlObject
{
    /**
     * Resolved once, when this interface is first initialised. The type system is found through
     * the class loader that loaded this interface, not the thread's context loader, so the lookup
     * follows wherever this class itself was loaded. The class name is a plain string and must be
     * updated by hand after a rename or package move. The type system name is shared by all five
     * nested types, and the handle must name an entry in that system; changing either string
     * breaks the lookup. A NoClassDefFoundError raised here leaves the interface in an erroneous
     * state, and every later use of it fails for the life of its loader.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
                (ClassLiterals.siteDocumentClass == null 
                    ? (ClassLiterals.siteDocumentClass = 
                        ClassLiterals.classForName( "pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument")) 
                    : ClassLiterals.siteDocumentClass)
                .getClassLoader(), "schemaorg_apache_xmlbeans.system.s7E5194B88FBF94063022810013D55A3B" )
                .resolveHandle("site0340doctype");
    
    /**
     * The root element which contains all the information about a specific
     * cluster
     * @return The site element.
     */
    Site getSite();
    
    /**
     * Sets The root element which contains all the information about a specific
     * cluster
     * @param site The new site element.
     */
    void setSite( Site site );
    
    /**
     * Appends and returns a new empty The root element which contains all the
     * information about a specific cluster
     * @return The appended site element.
     */
    Site addNewSite();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document of this type with default options. Fill it through setSite or
         * addNewSite.
         */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument newInstance()
        {
            // Unlike the type field above, creation goes through the context type loader, so the
            // calling thread's context class loader takes part here. The cast relies on the loader
            // returning an instance of the type passed in.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) 
                XmlBeans.getContextTypeLoader().newInstance( pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /**
         * Passing null options gives the same result as newInstance(), which passes null itself.
         */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument newInstance( XmlOptions options )
        {
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) 
                XmlBeans.getContextTypeLoader().newInstance( pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.lang.String xmlAsString) throws XmlException {
            // The expected type is handed to the loader so the parsed root is typed as
            // SiteDocument, and the cast depends on that. Malformed XML is reported as
            // XmlException, not as a runtime exception.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            // Null options behave exactly like the one-argument form.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.io.File file) throws XmlException, java.io.IOException {
            // The loader reads the file itself. Failures to read come as IOException, and problems
            // with the XML as XmlException, so callers must handle both.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( file, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /** @param file the file from which to load an xml document */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            // Same as parse(File) with caller-chosen options; null gives the defaults.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( file, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
            // Reading from the URL may fail with IOException before any XML is seen. Parse errors
            // still come as XmlException.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( u, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /** @param u the URL from which to load an xml document */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            // Same as parse(URL) with caller-chosen options; null gives the defaults.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( u, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            // Byte-stream form. The stream is passed to the loader as is, with nothing opened or
            // wrapped in this method.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( is, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            // Same as parse(InputStream) with caller-chosen options; null gives the defaults.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( is, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
            // Character form. The Reader is passed to the loader unchanged.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( r, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            // Same as parse(Reader) with caller-chosen options; null gives the defaults.
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( r, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /**
         * Only XmlException is declared for the StAX form. Callers see no IOException here, unlike
         * the stream and file forms.
         */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( sr, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /**
         * Same as parse(XMLStreamReader) with caller-chosen options.
         */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( sr, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /**
         * DOM form. The input is already in memory, so no IOException is declared.
         */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(org.w3c.dom.Node node) throws XmlException {
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( node, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /**
         * Same as parse(Node) with caller-chosen options. Note that Node here is the org.w3c.dom
         * type, not the nested Node interface further below.
         */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( node, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /**
         * Uses the XMLBeans stream API. Its own XMLStreamException is declared alongside
         * XmlException.
         */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( xis, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /**
         * Same as parse(XMLInputStream) with caller-chosen options.
         */
        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument) XmlBeans.getContextTypeLoader().parse( xis, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        /**
         * Returns a stream that checks xis against this document type as it is consumed. It builds
         * no SiteDocument, so the caller must still read the returned stream to the end.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, null );
        }
        
        /**
         * Same as the one-argument form with caller-chosen options; null gives the defaults.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML Site element.
     *
     * This is a complex type.
     */
    public interface Site extends XmlObject
    {
        /**
         * Same lookup as SiteDocument.type, with its own cached class and handle. The name uses
         * '$' because Class.forName needs the binary name of a nested type; a dotted name would
         * not resolve.
         */
        public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(
                    (ClassLiterals.siteClass == null 
                        ? (ClassLiterals.siteClass = 
                            ClassLiterals.classForName( "pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument$Site")) 
                        : ClassLiterals.siteClass)
                    .getClassLoader(), "schemaorg_apache_xmlbeans.system.s7E5194B88FBF94063022810013D55A3B" )
                    .resolveHandle("sitefa0delemtype");
        
        /**
         * Gets array of all "job" elements
         */
        Job[] getJobArray();
        
        /**
         * Gets ith "job" element
         */
        Job getJobArray( int i );
        
        /**
         * Returns number of "job" element
         */
        int sizeOfJobArray();
        
        /**
         * Sets array of all "job" element
         */
        void setJobArray( Job[] jobArray );
        
        /**
         * Sets ith "job" element
         */
        void setJobArray( int i, Job job );
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "job" element
         */
        Job insertNewJob( int i );
        
        /**
         * Appends and returns a new empty value (as xml) as the last "job" element
         */
        Job addNewJob();
        
        /**
         * Removes the ith "job" element
         */
        void removeJob( int i );
        
        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the "name" attribute
         */
        org.apache.xmlbeans.XmlString xgetName();
        
        /**
         * Sets the "name" attribute
         */
        void setName( java.lang.String name );
        
        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName( org.apache.xmlbeans.XmlString name );
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * The Site, Job, ExecHost and Node factories offer only newInstance. Parsing always
             * starts from SiteDocument.Factory, and these parts are reached through its accessors.
             */
            public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site newInstance()
            {
                // Creates a Site that belongs to no document. SiteDocument.setSite accepts it,
                // while addNewSite creates one already in place.
                return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site) XmlBeans.getContextTypeLoader().newInstance( 
                    pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.type, null );
            }
            
            /**
             * Same as newInstance() with caller-chosen options; null gives the defaults.
             */
            public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site newInstance( XmlOptions options )
            {
                return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site) XmlBeans.getContextTypeLoader().newInstance( 
                    pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
        
        /**
         * An XML Job element.
         *
         * This is a complex type.
         */
        public interface Job extends XmlObject
        {
            /**
             * Same lookup again, with its own handle. In Job, only account, vo, grid_job_id and
             * user_dn have isSet and unset, so these are the optional attributes; the others offer
             * no way to be removed here. The numeric attributes are xs:int values, limited to the
             * signed 32-bit range, but for mem and vmem, which are xs:long. exec_host has get, set
             * and add but no size or remove, so it holds at most one value, while user_fqan is
             * repeated and index-addressed.
             */
            public static final SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(
                        (ClassLiterals.jobClass == null 
                            ? (ClassLiterals.jobClass = 
                                ClassLiterals.classForName( "pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument$Site$Job")) 
                            : ClassLiterals.jobClass)
                        .getClassLoader(), "schemaorg_apache_xmlbeans.system.s7E5194B88FBF94063022810013D55A3B" )
                        .resolveHandle("jobc686elemtype");
            
            /**
             * Gets the "batch_server" attribute
             */
            java.lang.String getBatchServer();
            
            /**
             * Gets (as xml) the "batch_server" attribute
             */
            org.apache.xmlbeans.XmlString xgetBatchServer();
            
            /**
             * Sets the "batch_server" attribute
             */
            void setBatchServer( java.lang.String batchServer );
            
            /**
             * Sets (as xml) the "batch_server" attribute
             */
            void xsetBatchServer( org.apache.xmlbeans.XmlString batchServer );
            
            /**
             * Gets the "job_id" attribute
             */
            java.lang.String getJobId();
            
            /**
             * Gets (as xml) the "job_id" attribute
             */
            org.apache.xmlbeans.XmlString xgetJobId();
            
            /**
             * Sets the "job_id" attribute
             */
            void setJobId( java.lang.String jobId );
            
            /**
             * Sets (as xml) the "job_id" attribute
             */
            void xsetJobId( org.apache.xmlbeans.XmlString jobId );
            
            /**
             * Gets the "user" attribute
             */
            java.lang.String getUser();
            
            /**
             * Gets (as xml) the "user" attribute
             */
            org.apache.xmlbeans.XmlString xgetUser();
            
            /**
             * Sets the "user" attribute
             */
            void setUser( java.lang.String user );
            
            /**
             * Sets (as xml) the "user" attribute
             */
            void xsetUser( org.apache.xmlbeans.XmlString user );
            
            /**
             * Gets the "group" attribute
             */
            java.lang.String getGroup();
            
            /**
             * Gets (as xml) the "group" attribute
             */
            org.apache.xmlbeans.XmlString xgetGroup();
            
            /**
             * Sets the "group" attribute
             */
            void setGroup( java.lang.String group );
            
            /**
             * Sets (as xml) the "group" attribute
             */
            void xsetGroup( org.apache.xmlbeans.XmlString group );
            
            /**
             * Gets the "account" attribute
             */
            java.lang.String getAccount();
            
            /**
             * Gets (as xml) the "account" attribute
             */
            org.apache.xmlbeans.XmlString xgetAccount();
            
            /**
             * True if has "account" attribute
             */
            boolean isSetAccount();
            
            /**
             * Sets the "account" attribute
             */
            void setAccount( java.lang.String account );
            
            /**
             * Sets (as xml) the "account" attribute
             */
            void xsetAccount( org.apache.xmlbeans.XmlString account );
            
            /**
             * Unsets the "account" attribute
             */
            void unsetAccount();
            
            /**
             * Gets the "queue" attribute
             */
            java.lang.String getQueue();
            
            /**
             * Gets (as xml) the "queue" attribute
             */
            org.apache.xmlbeans.XmlString xgetQueue();
            
            /**
             * Sets the "queue" attribute
             */
            void setQueue( java.lang.String queue );
            
            /**
             * Sets (as xml) the "queue" attribute
             */
            void xsetQueue( org.apache.xmlbeans.XmlString queue );
            
            /**
             * Gets the "ctime" attribute
             */
            int getCtime();
            
            /**
             * Gets (as xml) the "ctime" attribute
             */
            org.apache.xmlbeans.XmlInt xgetCtime();
            
            /**
             * Sets the "ctime" attribute
             */
            void setCtime( int ctime );
            
            /**
             * Sets (as xml) the "ctime" attribute
             */
            void xsetCtime( org.apache.xmlbeans.XmlInt ctime );
            
            /**
             * Gets the "qtime" attribute
             */
            int getQtime();
            
            /**
             * Gets (as xml) the "qtime" attribute
             */
            org.apache.xmlbeans.XmlInt xgetQtime();
            
            /**
             * Sets the "qtime" attribute
             */
            void setQtime( int qtime );
            
            /**
             * Sets (as xml) the "qtime" attribute
             */
            void xsetQtime( org.apache.xmlbeans.XmlInt qtime );
            
            /**
             * Gets the "etime" attribute
             */
            int getEtime();
            
            /**
             * Gets (as xml) the "etime" attribute
             */
            org.apache.xmlbeans.XmlInt xgetEtime();
            
            /**
             * Sets the "etime" attribute
             */
            void setEtime( int etime );
            
            /**
             * Sets (as xml) the "etime" attribute
             */
            void xsetEtime( org.apache.xmlbeans.XmlInt etime );
            
            /**
             * Gets the "start" attribute
             */
            int getStart();
            
            /**
             * Gets (as xml) the "start" attribute
             */
            org.apache.xmlbeans.XmlInt xgetStart();
            
            /**
             * Sets the "start" attribute
             */
            void setStart( int start );
            
            /**
             * Sets (as xml) the "start" attribute
             */
            void xsetStart( org.apache.xmlbeans.XmlInt start );
            
            /**
             * Gets the "end" attribute
             */
            int getEnd();
            
            /**
             * Gets (as xml) the "end" attribute
             */
            org.apache.xmlbeans.XmlInt xgetEnd();
            
            /**
             * Sets the "end" attribute
             */
            void setEnd( int end );
            
            /**
             * Sets (as xml) the "end" attribute
             */
            void xsetEnd( org.apache.xmlbeans.XmlInt end );
            
            /**
             * Gets the "exec_host" element
             */
            ExecHost getExecHost();
            
            /**
             * Sets the "exec_host" element
             */
            void setExecHost( ExecHost execHost );
            
            /**
             * Appends and returns a new empty value (as xml) as the last "exec_host" element
             */
            ExecHost addNewExecHost();
            
            /**
             * Gets the "cputime" attribute
             */
            int getCputime();
            
            /**
             * Gets (as xml) the "cputime" attribute
             */
            org.apache.xmlbeans.XmlInt xgetCputime();
            
            /**
             * Sets the "cputime" attribute
             */
            void setCputime( int cputime );
            
            /**
             * Sets (as xml) the "cputime" attribute
             */
            void xsetCputime( org.apache.xmlbeans.XmlInt cputime );
            
            /**
             * Gets the "walltime" attribute
             */
            int getWalltime();
            
            /**
             * Gets (as xml) the "walltime" attribute
             */
            org.apache.xmlbeans.XmlInt xgetWalltime();
            
            /**
             * Sets the "walltime" attribute
             */
            void setWalltime( int walltime );
            
            /**
             * Sets (as xml) the "walltime" attribute
             */
            void xsetWalltime( org.apache.xmlbeans.XmlInt walltime );
            
            /**
             * Gets the "mem" attribute
             */
            long getMem();
            
            /**
             * Gets (as xml) the "mem" attribute
             */
            org.apache.xmlbeans.XmlLong xgetMem();
            
            /**
             * Sets the "mem" attribute
             */
            void setMem( long mem );
            
            /**
             * Sets (as xml) the "mem" attribute
             */
            void xsetMem( org.apache.xmlbeans.XmlLong mem );
            
            /**
             * Gets the "vmem" attribute
             */
            long getVmem();
            
            /**
             * Gets (as xml) the "vmem" attribute
             */
            org.apache.xmlbeans.XmlLong xgetVmem();
            
            /**
             * Sets the "vmem" attribute
             */
            void setVmem( long vmem );
            
            /**
             * Sets (as xml) the "vmem" attribute
             */
            void xsetVmem( org.apache.xmlbeans.XmlLong vmem );
            
            /**
             * Gets the "estatus" attribute
             */
            int getEstatus();
            
            /**
             * Gets (as xml) the "estatus" attribute
             */
            org.apache.xmlbeans.XmlInt xgetEstatus();
            
            /**
             * Sets the "estatus" attribute
             */
            void setEstatus( int estatus );
            
            /**
             * Sets (as xml) the "estatus" attribute
             */
            void xsetEstatus( org.apache.xmlbeans.XmlInt estatus );
            
            /**
             * Gets the "infrastructure" attribute
             */
            java.lang.String getInfrastructure();
            
            /**
             * Gets (as xml) the "infrastructure" attribute
             */
            org.apache.xmlbeans.XmlString xgetInfrastructure();
            
            /**
             * Sets the "infrastructure" attribute
             */
            void setInfrastructure( java.lang.String infrastructure );
            
            /**
             * Sets (as xml) the "infrastructure" attribute
             */
            void xsetInfrastructure( org.apache.xmlbeans.XmlString infrastructure );
            
            /**
             * Gets the "vo" attribute
             */
            java.lang.String getVo();
            
            /**
             * Gets (as xml) the "vo" attribute
             */
            org.apache.xmlbeans.XmlString xgetVo();
            
            /**
             * True if has "vo" attribute
             */
            boolean isSetVo();
            
            /**
             * Sets the "vo" attribute
             */
            void setVo( java.lang.String vo );
            
            /**
             * Sets (as xml) the "vo" attribute
             */
            void xsetVo( org.apache.xmlbeans.XmlString vo );
            
            /**
             * Unsets the "vo" attribute
             */
            void unsetVo();
            
            /**
             * Gets the "grid_job_id" attribute
             */
            java.lang.String getGridJobId();
            
            /**
             * Gets (as xml) the "grid_job_id" attribute
             */
            org.apache.xmlbeans.XmlString xgetGridJobId();
            
            /**
             * True if has "grid_job_id" attribute
             */
            boolean isSetGridJobId();
            
            /**
             * Sets the "grid_job_id" attribute
             */
            void setGridJobId( java.lang.String gridJobId );
            
            /**
             * Sets (as xml) the "grid_job_id" attribute
             */
            void xsetGridJobId( org.apache.xmlbeans.XmlString gridJobId );
            
            /**
             * Unsets the "grid_job_id" attribute
             */
            void unsetGridJobId();
            
            /**
             * Gets the "user_dn" attribute
             */
            java.lang.String getUserDN();
            
            /**
             * Gets (as xml) the "user_dn" attribute
             */
            org.apache.xmlbeans.XmlString xgetUserDN();
            
            /**
             * True if has "user_dn" attribute
             */
            boolean isSetUserDN();
            
            /**
             * Sets the "user_dn" attribute
             */
            void setUserDN( java.lang.String userDN );
            
            /**
             * Sets (as xml) the "user_dn" attribute
             */
            void xsetUserDN( org.apache.xmlbeans.XmlString userDN );
            
            /**
             * Unsets the "user_dn" attribute
             */
            void unsetUserDN();
            
            /**
             * Gets array of all "user_fqan" elements
             */
            java.lang.String[] getUserFQANArray();
            
            /**
             * Gets ith "user_fqan" element
             */
            java.lang.String getUserFQANArray( int i );
            
            /**
             * Gets (as xml) array of all "user_fqan" elements
             */
            org.apache.xmlbeans.XmlString[] xgetUserFQANArray();
            
            /**
             * Gets (as xml) ith "user_fqan" element
             */
            org.apache.xmlbeans.XmlString xgetUserFQANArray( int i );
            
            /**
             * Returns number of "user_fqan" element
             */
            int sizeOfUserFQANArray();
            
            /**
             * Sets array of all "user_fqan" element
             */
            void setUserFQANArray( java.lang.String[] userFQANArray );
            
            /**
             * Sets ith "user_fqan" element
             */
            void setUserFQANArray( int i, java.lang.String userFQAN );
            
            /**
             * Sets (as xml) array of all "user_fqan" element
             */
            void xsetUserFQANArray( org.apache.xmlbeans.XmlString[] userFQANArray );
            
            /**
             * Sets (as xml) ith "user_fqan" element
             */
            void xsetUserFQANArray( int i, org.apache.xmlbeans.XmlString userFQAN );
            
            /**
             * Inserts the value as the ith "user_fqan" element
             */
            void insertUserFQAN( int i, java.lang.String userFQAN );
            
            /**
             * Appends the value as the last "user_fqan" element
             */
            void addUserFQAN( java.lang.String userFQAN );
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "user_fqan" element
             */
            org.apache.xmlbeans.XmlString insertNewUserFQAN( int i );
            
            /**
             * Appends and returns a new empty value (as xml) as the last "user_fqan" element
             */
            org.apache.xmlbeans.XmlString addNewUserFQAN();
            
            /**
             * Removes the ith "user_fqan" element
             */
            void removeUserFQAN( int i );
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a Job that belongs to no Site. Site.addNewJob and insertNewJob create
                 * one directly in the list instead.
                 */
                public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job newInstance()
                {
                    return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job) XmlBeans.getContextTypeLoader().newInstance( 
                        pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.type, null );
                }
                
                /**
                 * Same as newInstance() with caller-chosen options; null gives the defaults.
                 */
                public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job newInstance( XmlOptions options )
                {
                    return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job) XmlBeans.getContextTypeLoader().newInstance( 
                        pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML ExecHost element.
             *
             * This is a complex type.
             */
            public interface ExecHost extends XmlObject
            {
                /**
                 * Same lookup as the enclosing types, with its own cached class and handle. The
                 * only content of ExecHost is the repeated node element, reached by index.
                 */
                public static final SchemaType type = (SchemaType)
                        XmlBeans.typeSystemForClassLoader(
                            (ClassLiterals.execHostClass == null 
                                ? (ClassLiterals.execHostClass = 
                                    ClassLiterals.classForName( "pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument$Site$Job$ExecHost")) 
                                : ClassLiterals.execHostClass)
                            .getClassLoader(), "schemaorg_apache_xmlbeans.system.s7E5194B88FBF94063022810013D55A3B" )
                            .resolveHandle("exechost8098elemtype");
                
                /**
                 * Gets array of all "node" elements
                 */
                Node[] getNodeArray();
                
                /**
                 * Gets ith "node" element
                 */
                Node getNodeArray( int i );
                
                /**
                 * Returns number of "node" element
                 */
                int sizeOfNodeArray();
                
                /**
                 * Sets array of all "node" element
                 */
                void setNodeArray( Node[] nodeArray );
                
                /**
                 * Sets ith "node" element
                 */
                void setNodeArray( int i, Node node );
                
                /**
                 * Inserts and returns a new empty value (as xml) as the ith "node" element
                 */
                Node insertNewNode( int i );
                
                /**
                 * Appends and returns a new empty value (as xml) as the last "node" element
                 */
                Node addNewNode();
                
                /**
                 * Removes the ith "node" element
                 */
                void removeNode( int i );
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Creates an ExecHost that belongs to no Job. Job.setExecHost takes it, while
                     * Job.addNewExecHost creates one in place.
                     */
                    public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost newInstance()
                    {
                        return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost) XmlBeans.getContextTypeLoader().newInstance( 
                            pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost.type, null );
                    }
                    
                    /**
                     * Same as newInstance() with caller-chosen options; null gives the defaults.
                     */
                    public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost newInstance( XmlOptions options )
                    {
                        return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost) XmlBeans.getContextTypeLoader().newInstance( 
                            pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
                
                /**
                 * An XML Node element.
                 *
                 * This is a complex type.
                 */
                public interface Node extends XmlObject
                {
                    /**
                     * Same lookup with the deepest binary name. A Node carries nodename and an
                     * xs:int cpu value, and neither offers isSet or unset.
                     */
                    public static final SchemaType type = (SchemaType)
                            XmlBeans.typeSystemForClassLoader(
                                (ClassLiterals.nodeClass == null 
                                    ? (ClassLiterals.nodeClass = 
                                        ClassLiterals.classForName( "pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument$Site$Job$ExecHost$Node")) 
                                    : ClassLiterals.nodeClass)
                                .getClassLoader(), "schemaorg_apache_xmlbeans.system.s7E5194B88FBF94063022810013D55A3B" )
                                .resolveHandle("nodefd26elemtype");
                    
                    /**
                     * Gets the "nodename" attribute
                     */
                    java.lang.String getNodename();
                    
                    /**
                     * Gets (as xml) the "nodename" attribute
                     */
                    org.apache.xmlbeans.XmlString xgetNodename();
                    
                    /**
                     * Sets the "nodename" attribute
                     */
                    void setNodename( java.lang.String nodename );
                    
                    /**
                     * Sets (as xml) the "nodename" attribute
                     */
                    void xsetNodename( org.apache.xmlbeans.XmlString nodename );
                    
                    /**
                     * Gets the "cpu" attribute
                     */
                    int getCpu();
                    
                    /**
                     * Gets (as xml) the "cpu" attribute
                     */
                    org.apache.xmlbeans.XmlInt xgetCpu();
                    
                    /**
                     * Sets the "cpu" attribute
                     */
                    void setCpu( int cpu );
                    
                    /**
                     * Sets (as xml) the "cpu" attribute
                     */
                    void xsetCpu( org.apache.xmlbeans.XmlInt cpu );
                    
                    /**
                     * A factory class with static methods for creating instances
                     * of this type.
                     */
                    
                    public static final class Factory
                    {
                        /**
                         * Creates a Node that belongs to no ExecHost. ExecHost.addNewNode and
                         * insertNewNode create one in place instead.
                         */
                        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost.Node newInstance()
                        {
                            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost.Node) XmlBeans.getContextTypeLoader().newInstance( 
                                pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost.Node.type, null );
                        }
                        
                        /**
                         * Same as newInstance() with caller-chosen options; null gives the
                         * defaults.
                         */
                        public static pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost.Node newInstance( XmlOptions options )
                        {
                            return (pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost.Node) XmlBeans.getContextTypeLoader().newInstance( 
                                pl.edu.sybeto.unicore.accounting.bat.xmlbeans.SiteDocument.Site.Job.ExecHost.Node.type, options );
                        }
                        
                        private Factory() { } // No instance of this class allowed
                    }
                }
            }
        }
    }
}
