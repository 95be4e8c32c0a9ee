package com.selverix.framework.system;

import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.JobVarDef;
import com.selverix.framework.component.SourceResultDef;

/**
 * Test scaffolding: the leaf component a user of the framework plugs in, with nothing to
 * initialize and no job variables, sources or results declared; a test gives it runComponent.
 */
public abstract class TestComponent extends BaseComponent implements IRunableComponent
{
	public void initialize()
	{
	}

	public JobVarDef[] getRequiredJobVars()
	{
		return JobVarDef.EMPTY_ARRAY;
	}

	public SourceResultDef[] getRequiredSources()
	{
		return SourceResultDef.EMPTY_ARRAY;
	}

	public SourceResultDef[] getCreatedResults()
	{
		return SourceResultDef.EMPTY_ARRAY;
	}
}
