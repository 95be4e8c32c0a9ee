package com.selverix.framework.logging.parm;

/**
  * Per-category log configuration....
  */
public class CategoryParm extends CategoryParmHandler  {
}
