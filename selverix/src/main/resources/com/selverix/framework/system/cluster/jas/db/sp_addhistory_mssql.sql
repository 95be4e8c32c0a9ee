CREATE PROCEDURE p_addHistory
	@p_jsRecord BIGINT, @p_idx INT, @p_processName NVARCHAR(255), @p_externalName NVARCHAR(255),
	@p_completed BIT, @p_runTime BIGINT, @p_ancestor BIGINT, @p_flow BIT,
	@p_id NUMERIC(19) OUTPUT
AS
BEGIN
	SET NOCOUNT ON;
	DECLARE @v_process BIGINT;
	SET @p_processName = COALESCE(@p_processName, '');
	SET @p_externalName = COALESCE(@p_externalName, '');
	SELECT TOP 1 @v_process = id FROM JS_PROCESS WHERE processName = @p_processName AND externalName = @p_externalName;
	IF @v_process IS NULL
	BEGIN
		INSERT INTO JS_PROCESS (processName, externalName) VALUES (@p_processName, @p_externalName);
		SET @v_process = SCOPE_IDENTITY();
	END
	INSERT INTO JS_HISTORY (jsRecord, idx, ancestor, process, completed, runTime, flow)
	VALUES (@p_jsRecord, @p_idx, @p_ancestor, @v_process, @p_completed, @p_runTime, @p_flow);
	SET @p_id = SCOPE_IDENTITY();
END
