package com.selverix.framework.system.parm;

/**
* Options for controlling the system caches.
* <br><br>
* <b>Scheme:</b> the cache scheme, arranged in order of persistence from None
* (no persistence) to Hard (full persistence): None, Soft, SoftFifo, SoftLru,
* SoftLruFifo, Hard.
* <br><br>
* <b>HardSize:</b> the maximum number of entries to protect from Garbage Collection.
* Not applicable to the schemes None, Soft or Hard.
* <br><br>
* <b>ShowUsage:</b> if <code>true</code>, system cache statistics are printed to the System Report.
* <br><br>
* Examples:
* <pre class="jml">&lt;CacheOptions Scheme="None"/&gt;
* &lt;CacheOptions Scheme="SoftFifo" HardSize="100" ShowUsage="1"/&gt;
* </pre>
**/

public class CacheOptionsParm extends CacheOptionsParmHandler
{
}
