package com.selverix.framework.util.file.monitor;

/**
 * Told when a monitored file changes or is deleted.
 */
public interface IFileChangedListener
{
	public void fileChanged(FileChangedEvent event);
}
