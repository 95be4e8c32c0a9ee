package com.selverix.framework.logging.parm;

/**
  * Log Category configuration....
  */
public class CategoriesParm extends CategoriesParmHandler  {
}
