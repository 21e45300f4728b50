/*
 * Implements DirContext only to carry a deployed instance's base directory. Besides the getter,
 * getNameInNamespace returns that directory's absolute path and close does nothing. Every other
 * naming, environment, attribute, schema and search operation throws
 * OperationNotSupportedException, so callers can use this object only through getBaseDir or those
 * two methods.
 */
package com.taldatia.nms.node.container;

import java.io.File;
import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * The resources of one deployed instance: its base directory (holding INSTANCE-INF). Only the base
 * directory is used; the directory operations of DirContext are not supported.
 */
public class ModuleResourceContext implements DirContext {
    /**
     * Set once by the constructor and never changed. If it is null, getNameInNamespace throws
     * NullPointerException instead of a NamingException.
     */
    private File baseDir;

    public ModuleResourceContext(File baseDir) {
        this.baseDir = baseDir;
    }

    public File getBaseDir() {
        return baseDir;
    }

    /**
     * Builds a fresh exception on each call instead of throwing it, so each method writes throw
     * unsupported() and the compiler sees every path end in a throw, with no dummy return needed.
     * Callers get OperationNotSupportedException, a NamingException subtype, so catch blocks for
     * NamingException also handle it.
     */
    private static NamingException unsupported() {
        return new OperationNotSupportedException("ModuleResourceContext only holds the base directory");
    }

    /**
     * No name can be resolved, including the empty name, which in JNDI normally returns the
     * context itself.
     */
    public Object lookup(Name name) throws NamingException { throw unsupported(); }
    public Object lookup(String name) throws NamingException { throw unsupported(); }
    /**
     * Binding, rebinding, unbinding and renaming all fail, so nothing can be stored under a name
     * and the context never changes after construction.
     */
    public void bind(Name name, Object obj) throws NamingException { throw unsupported(); }
    public void bind(String name, Object obj) throws NamingException { throw unsupported(); }
    public void rebind(Name name, Object obj) throws NamingException { throw unsupported(); }
    public void rebind(String name, Object obj) throws NamingException { throw unsupported(); }
    public void unbind(Name name) throws NamingException { throw unsupported(); }
    public void unbind(String name) throws NamingException { throw unsupported(); }
    public void rename(Name oldName, Name newName) throws NamingException { throw unsupported(); }
    public void rename(String oldName, String newName) throws NamingException { throw unsupported(); }
    /**
     * Listing fails too, so the directory's contents cannot be walked through this interface; use
     * getBaseDir and the file system instead.
     */
    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException { throw unsupported(); }
    public NamingEnumeration<NameClassPair> list(String name) throws NamingException { throw unsupported(); }
    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException { throw unsupported(); }
    public NamingEnumeration<Binding> listBindings(String name) throws NamingException { throw unsupported(); }
    public void destroySubcontext(Name name) throws NamingException { throw unsupported(); }
    public void destroySubcontext(String name) throws NamingException { throw unsupported(); }
    /**
     * Subcontexts can be neither created nor destroyed, so nothing below the base directory is
     * reachable as a nested context.
     */
    public Context createSubcontext(Name name) throws NamingException { throw unsupported(); }
    public Context createSubcontext(String name) throws NamingException { throw unsupported(); }
    public Object lookupLink(Name name) throws NamingException { throw unsupported(); }
    public Object lookupLink(String name) throws NamingException { throw unsupported(); }
    /**
     * Without a name parser or composeName, names can be neither built nor split against this
     * context.
     */
    public NameParser getNameParser(Name name) throws NamingException { throw unsupported(); }
    public NameParser getNameParser(String name) throws NamingException { throw unsupported(); }
    public Name composeName(Name name, Name prefix) throws NamingException { throw unsupported(); }
    public String composeName(String name, String prefix) throws NamingException { throw unsupported(); }
    /**
     * There is no environment: reading, adding and removing properties all throw, so the context
     * cannot be configured after creation.
     */
    public Object addToEnvironment(String propName, Object propVal) throws NamingException { throw unsupported(); }
    public Object removeFromEnvironment(String propName) throws NamingException { throw unsupported(); }
    public Hashtable<?, ?> getEnvironment() throws NamingException { throw unsupported(); }
    /**
     * Releases nothing and may be called any number of times.
     */
    public void close() throws NamingException { }
    /**
     * A relative base directory resolves against the current working directory; for example,
     * deploy/a with working directory /srv gives /srv/deploy/a.
     */
    public String getNameInNamespace() throws NamingException { return baseDir.getAbsolutePath(); }
    /**
     * Every attribute read throws, whatever name or attribute ids are given, and so does every
     * attribute change below.
     */
    public Attributes getAttributes(Name name) throws NamingException { throw unsupported(); }
    public Attributes getAttributes(String name) throws NamingException { throw unsupported(); }
    public Attributes getAttributes(Name name, String[] attrIds) throws NamingException { throw unsupported(); }
    public Attributes getAttributes(String name, String[] attrIds) throws NamingException { throw unsupported(); }
    public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException { throw unsupported(); }
    public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException { throw unsupported(); }
    public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException { throw unsupported(); }
    public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException { throw unsupported(); }
    /**
     * The attribute-carrying forms of bind, rebind and createSubcontext fail in the same way as
     * their plain counterparts.
     */
    public void bind(Name name, Object obj, Attributes attrs) throws NamingException { throw unsupported(); }
    public void bind(String name, Object obj, Attributes attrs) throws NamingException { throw unsupported(); }
    public void rebind(Name name, Object obj, Attributes attrs) throws NamingException { throw unsupported(); }
    public void rebind(String name, Object obj, Attributes attrs) throws NamingException { throw unsupported(); }
    public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException { throw unsupported(); }
    public DirContext createSubcontext(String name, Attributes attrs) throws NamingException { throw unsupported(); }
    /**
     * No schema is exposed.
     */
    public DirContext getSchema(Name name) throws NamingException { throw unsupported(); }
    public DirContext getSchema(String name) throws NamingException { throw unsupported(); }
    public DirContext getSchemaClassDefinition(Name name) throws NamingException { throw unsupported(); }
    public DirContext getSchemaClassDefinition(String name) throws NamingException { throw unsupported(); }
    /**
     * Every search form, whether by matching attributes, a filter string or a filter with
     * arguments, throws before looking at its arguments.
     */
    public NamingEnumeration<SearchResult> search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException { throw unsupported(); }
    public NamingEnumeration<SearchResult> search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException { throw unsupported(); }
    public NamingEnumeration<SearchResult> search(Name name, Attributes matchingAttributes) throws NamingException { throw unsupported(); }
    public NamingEnumeration<SearchResult> search(String name, Attributes matchingAttributes) throws NamingException { throw unsupported(); }
    public NamingEnumeration<SearchResult> search(Name name, String filter, SearchControls cons) throws NamingException { throw unsupported(); }
    public NamingEnumeration<SearchResult> search(String name, String filter, SearchControls cons) throws NamingException { throw unsupported(); }
    public NamingEnumeration<SearchResult> search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException { throw unsupported(); }
    public NamingEnumeration<SearchResult> search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException { throw unsupported(); }
}
