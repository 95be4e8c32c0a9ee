CREATE PROCEDURE p_addRecord
	@p_node NVARCHAR(255), @p_componentName NVARCHAR(255), @p_aliasName NVARCHAR(255), @p_jobID NVARCHAR(255),
	@p_startDate BIGINT, @p_finishDate BIGINT, @p_queueTime BIGINT, @p_suspendTime BIGINT,
	@p_runTime BIGINT, @p_totalTime BIGINT, @p_inputSize BIGINT, @p_outputSize BIGINT,
	@p_invocationMethod NVARCHAR(255), @p_status NVARCHAR(255), @p_userField NVARCHAR(255), @p_failureMessage NVARCHAR(MAX),
	@p_id NUMERIC(19) OUTPUT
AS
BEGIN
	SET NOCOUNT ON;
	DECLARE @v_component BIGINT;
	DECLARE @v_status BIGINT;
	SET @p_node = COALESCE(@p_node, '');
	SET @p_componentName = COALESCE(@p_componentName, '');
	SET @p_aliasName = COALESCE(@p_aliasName, '');
	SET @p_status = COALESCE(@p_status, '');
	SELECT TOP 1 @v_component = id FROM JS_COMPONENT WHERE name = @p_componentName AND alias = @p_aliasName AND node = @p_node;
	IF @v_component IS NULL
	BEGIN
		INSERT INTO JS_COMPONENT (name, alias, node) VALUES (@p_componentName, @p_aliasName, @p_node);
		SET @v_component = SCOPE_IDENTITY();
	END
	SELECT TOP 1 @v_status = id FROM JS_STATUS WHERE status = @p_status;
	IF @v_status IS NULL
	BEGIN
		INSERT INTO JS_STATUS (status) VALUES (@p_status);
		SET @v_status = SCOPE_IDENTITY();
	END
	INSERT INTO JS_RECORD (component, status, jobID, startDate, finishDate, queueTime, suspendTime, runTime, totalTime,
		inputSize, outputSize, invocationMethod, userField, failureMessage)
	VALUES (@v_component, @v_status, @p_jobID, @p_startDate, @p_finishDate, @p_queueTime, @p_suspendTime, @p_runTime, @p_totalTime,
		@p_inputSize, @p_outputSize, @p_invocationMethod, @p_userField, @p_failureMessage);
	SET @p_id = SCOPE_IDENTITY();
END
