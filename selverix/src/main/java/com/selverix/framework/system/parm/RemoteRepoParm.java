package com.selverix.framework.system.parm;

/**
 * <p>
 * &lt;DocSection&gt;
 * </p>
 * <p>
 * &lt;DocSectionDesc&gt;&lt;Description&gt;
 * This structure is used by a slave agent to facilitate access
 * to a different master repository than its default one.
 * &lt;/Description&gt;&lt;/DocSectionDesc&gt;
 * </p>
 * <p>
 * &lt;/DocSection&gt;
 * </p>
 *
 */
public class RemoteRepoParm extends RemoteRepoParmHandler
{
}
