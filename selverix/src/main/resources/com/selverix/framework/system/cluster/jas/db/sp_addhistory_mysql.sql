CREATE PROCEDURE p_addHistory(
	IN p_jsRecord BIGINT, IN p_idx INT, IN p_processName VARCHAR(255), IN p_externalName VARCHAR(255),
	IN p_completed BOOLEAN, IN p_runTime BIGINT, IN p_ancestor BIGINT, IN p_flow BOOLEAN,
	OUT p_id NUMERIC(19))
BEGIN
	DECLARE v_process BIGINT;
	SET p_processName = COALESCE(p_processName, '');
	SET p_externalName = COALESCE(p_externalName, '');
	SET v_process = (SELECT id FROM JS_PROCESS WHERE processName = p_processName AND externalName = p_externalName LIMIT 1);
	IF v_process IS NULL THEN
		INSERT INTO JS_PROCESS (processName, externalName) VALUES (p_processName, p_externalName);
		SET v_process = LAST_INSERT_ID();
	END IF;
	INSERT INTO JS_HISTORY (jsRecord, idx, ancestor, process, completed, runTime, flow)
	VALUES (p_jsRecord, p_idx, p_ancestor, v_process, p_completed, p_runTime, p_flow);
	SET p_id = LAST_INSERT_ID();
END
