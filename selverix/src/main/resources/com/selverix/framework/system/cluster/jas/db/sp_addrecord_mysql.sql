CREATE PROCEDURE p_addRecord(
	IN p_node VARCHAR(255), IN p_componentName VARCHAR(255), IN p_aliasName VARCHAR(255), IN p_jobID VARCHAR(255),
	IN p_startDate BIGINT, IN p_finishDate BIGINT, IN p_queueTime BIGINT, IN p_suspendTime BIGINT,
	IN p_runTime BIGINT, IN p_totalTime BIGINT, IN p_inputSize BIGINT, IN p_outputSize BIGINT,
	IN p_invocationMethod VARCHAR(255), IN p_status VARCHAR(255), IN p_userField VARCHAR(255), IN p_failureMessage LONGTEXT,
	OUT p_id NUMERIC(19))
BEGIN
	DECLARE v_component BIGINT;
	DECLARE v_status BIGINT;
	SET p_node = COALESCE(p_node, '');
	SET p_componentName = COALESCE(p_componentName, '');
	SET p_aliasName = COALESCE(p_aliasName, '');
	SET p_status = COALESCE(p_status, '');
	SET v_component = (SELECT id FROM JS_COMPONENT WHERE name = p_componentName AND alias = p_aliasName AND node = p_node LIMIT 1);
	IF v_component IS NULL THEN
		INSERT INTO JS_COMPONENT (name, alias, node) VALUES (p_componentName, p_aliasName, p_node);
		SET v_component = LAST_INSERT_ID();
	END IF;
	SET v_status = (SELECT id FROM JS_STATUS WHERE status = p_status LIMIT 1);
	IF v_status IS NULL THEN
		INSERT INTO JS_STATUS (status) VALUES (p_status);
		SET v_status = LAST_INSERT_ID();
	END IF;
	INSERT INTO JS_RECORD (component, status, jobID, startDate, finishDate, queueTime, suspendTime, runTime, totalTime,
		inputSize, outputSize, invocationMethod, userField, failureMessage)
	VALUES (v_component, v_status, p_jobID, p_startDate, p_finishDate, p_queueTime, p_suspendTime, p_runTime, p_totalTime,
		p_inputSize, p_outputSize, p_invocationMethod, p_userField, p_failureMessage);
	SET p_id = LAST_INSERT_ID();
END
