package com.selverix.framework.system.parm;

/**
 * Declares no members; all behaviour comes from SelverixEngineParmHandler.
 */
public class SelverixEngineParm extends SelverixEngineParmHandler 
{
}
