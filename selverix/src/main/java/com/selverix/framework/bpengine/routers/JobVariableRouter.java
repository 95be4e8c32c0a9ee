/*
 * A process step that picks one output by evaluating configured conditions in order and writes
 * that condition's job variables to the job ticket. Each condition holds functions whose evaluated
 * value is compared with an expected result, and the first match wins. A condition named "default"
 * is held back and used only if nothing else matches. Outputs and conditions are the same list, so
 * adding or removing an output edits the conditions in m_parms.
 */
package com.selverix.framework.bpengine.routers;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.bpengine.parm.BPConditionParm;
import com.selverix.framework.bpengine.routers.parm.FunctionParm;
import com.selverix.framework.bpengine.routers.parm.JobVarParm;
import com.selverix.framework.bpengine.routers.parm.JobVariableRouterParm;
import com.selverix.framework.bpengine.routers.parm.RouterParm;
import com.selverix.framework.bpengine.routers.parm.ValueTypeEnum;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.JobVarDef;
import com.selverix.framework.component.SourceResultDef;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.util.function.FunctionResolvable;

public class JobVariableRouter extends BaseComponent implements IProcess
	{
	public static final String DEFAULT_CONDITION = "default";
	/**
	 * A raw parameter value starting with "@" is taken from the parm's getter as it stands and not
	 * passed to the job ticket's function resolver.
	 */
	private static final String FUNC_SIGN = "@";
	private JobVariableRouterParm m_parms;
	/**
	 * po must be a JobVariableRouterParm, or the cast throws; m_parms stays null until this runs,
	 * and most methods below need it.
	 */
	public void configureParameters( com.selverix.d2e.parm.ParmHandler po )
	{
 		m_parms = (JobVariableRouterParm) po;
 		super.configureParameters( po );
	}

	public void initialize() {}

	public void runComponent()
	{
		// The ticket is validated before evaluation; the output index returned by performProcess
		// is not used here.
		m_jobTicket.validateForRunning();
		performProcess();
	}

	/**
	 * Example: conditions [default, A, B] keep default at index 0; if A's second function
	 * evaluates to "yes" and its result is "yes", A's variables are set and 1 is returned, and B
	 * is never evaluated; with no match, default's variables are set and 0 is returned. With two
	 * conditions named default, the later one is kept.
	 */
	public int performProcess()
	{
		RouterParm defaultRouter = null;
		int defaultIndex = -1;
		int c_count = m_parms.getConditionCount();
		for( int i = 0; i < c_count; i++ )
			{
			RouterParm router = m_parms.getCondition( i );
			if ( router.getConditionName().equalsIgnoreCase( DEFAULT_CONDITION ) )
				{
				defaultRouter = router;
				defaultIndex = i; 
				continue;
				}
			int f_count = router.getFunctionCount();
			for( int x = 0; x < f_count; x++ )
				{
				FunctionParm function = router.getFunction( x );
				String fResult = function.getResult();
				// The resolved value is cast to String, so a resolver returning another type
				// throws ClassCastException.
				String fValue = (String) resolveFunction( function );
				// A null value never matches, and the comparison is case-sensitive.
				if( fValue != null && fValue.equals( fResult ) )
					{
					setJobVars( router );
					return i;
					}
				}
			}
		if( defaultRouter != null )
			{
			setJobVars( defaultRouter );
			return defaultIndex;
			}
		throw new GenericRuntimeException( "Unsatisfied condition.  Try setting up a default condition." );
	}
	/**
	 * Three cases: a raw expression starting with "@" returns getExpression directly; a non-empty
	 * expression is parsed and resolved by the ticket's resolver; an empty one returns the
	 * function's own result, which performProcess then compares with that same result.
	 */
	private Object resolveFunction(FunctionParm function)
		{
		Object result = null;
		// String.valueOf turns a null raw value into "null", so startsWith cannot throw.
		String expression = String.valueOf( function.getUnresolvedValueByName("expression") );
		if( expression.startsWith( FUNC_SIGN ) )
			return function.getExpression();
		else
			{
			expression = function.getExpression();
			if(expression.length() > 0)
				{
				FunctionResolvable resolvable = getJobTicket().getFunctionResolver().parse(expression);
				result = getJobTicket().getFunctionResolver().resolve(resolvable);
				}
			else
				result = function.getResult();
			}
		return result;
		}


	/**
	 * Only FUNCTION values are resolved, through the ticket's resolver or, for "@" values, the
	 * parm's getter; every other type is stored with its raw, unresolved value.
	 */
	private void setJobVars( RouterParm router )
	{
		JobTicket jt = getJobTicket();
		int v_count = router.getJobVarCount();
		for( int i = 0; i < v_count; i++ )
		{

			JobVarParm jobVar = router.getJobVar( i );
			String name = jobVar.getName();
			ValueTypeEnum type = jobVar.getValueType();
			Object value = jobVar.getUnresolvedValueByName("value");
			boolean isNewStyle = String.valueOf(value).startsWith( FUNC_SIGN );
			if ( type.equals( ValueTypeEnum.FUNCTION ) )
			{
				if(!isNewStyle)
				{
					FunctionResolvable resolvable = getJobTicket().getFunctionResolver().parse(jobVar.getValue());
					value = getJobTicket().getFunctionResolver().resolve(resolvable);
				}
				else
					value = jobVar.getValue();
			}
			jt.setJobVar( name, value );
		}
	}

	public com.selverix.framework.component.SourceResultDef[] getRequiredSources()
	{
		return SourceResultDef.EMPTY_ARRAY;
	}

	public com.selverix.framework.component.JobVarDef[] getRequiredJobVars()
	{
		return JobVarDef.EMPTY_ARRAY;
	}

	public com.selverix.framework.component.SourceResultDef[] getCreatedResults()
	{
		return SourceResultDef.EMPTY_ARRAY;
	}

	/**
	 * The default condition counts as an output too.
	 */
	public int getNumberOfOutput()
	{
		return m_parms.getConditionCount();
	}

	public String getOutputName( int index )
	{
		RouterParm parm = m_parms.getCondition( index );
		return parm.getConditionName();
	}

	public boolean canCreateNewOutput()
	{
		return true;
	}

	/**
	 * canRemoveOutput either returns true or throws for an out-of-range index, so this returns
	 * true or throws.
	 */
	public boolean removeOutput( int index )
	{
		boolean rc = false;
		if ( canRemoveOutput( index ) )
		{
			m_parms.removeCondition( index );
			return true;
		}
		return rc;
	}

	public boolean canRemoveOutput( int index )
	{
		if ( ( index >= 0 ) && ( index < getNumberOfOutput() ) )
		{
			return true;
		}
		throw new com.selverix.framework.exceptions.GenericRuntimeException(
			"Output cannot be removed. Index " + index + " is out of range."
		);
	}

	/**
	 * The new empty condition is appended at the end and returned for the caller to configure; a
	 * ParmException from adding it is rethrown unchecked.
	 */
	public BPConditionParm createNewOutput()
	{
		RouterParm parm = new RouterParm();
		try
		{
			m_parms.addCondition( parm );
		}
		catch ( ParmException pe )
		{
			throw new GenericRuntimeException( "Unexpected parm exception in createNewOutput", pe );
		}
		return parm;
	}

	/**
	 * Uses the same index that performProcess returns.
	 */
	public BPConditionParm getOutputCondition( int index )
	{
		return m_parms.getCondition( index );
	}
}
