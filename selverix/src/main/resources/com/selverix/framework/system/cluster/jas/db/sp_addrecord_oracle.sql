CREATE OR REPLACE PROCEDURE p_addRecord(
	p_node IN VARCHAR2, p_componentName IN VARCHAR2, p_aliasName IN VARCHAR2, p_jobID IN VARCHAR2,
	p_startDate IN NUMBER, p_finishDate IN NUMBER, p_queueTime IN NUMBER, p_suspendTime IN NUMBER,
	p_runTime IN NUMBER, p_totalTime IN NUMBER, p_inputSize IN NUMBER, p_outputSize IN NUMBER,
	p_invocationMethod IN VARCHAR2, p_status IN VARCHAR2, p_userField IN VARCHAR2, p_failureMessage IN CLOB,
	p_id OUT NUMBER)
AS
	v_component NUMBER;
	v_status NUMBER;
	v_node VARCHAR2(255) := NVL(p_node, ' ');
	v_name VARCHAR2(255) := NVL(p_componentName, ' ');
	v_alias VARCHAR2(255) := NVL(p_aliasName, ' ');
	v_stat VARCHAR2(255) := NVL(p_status, ' ');
BEGIN
	BEGIN
		SELECT id INTO v_component FROM JS_COMPONENT WHERE name = v_name AND alias = v_alias AND node = v_node AND ROWNUM = 1;
	EXCEPTION WHEN NO_DATA_FOUND THEN
		SELECT js_component_seq.NEXTVAL INTO v_component FROM dual;
		INSERT INTO JS_COMPONENT (id, name, alias, node) VALUES (v_component, v_name, v_alias, v_node);
	END;
	BEGIN
		SELECT id INTO v_status FROM JS_STATUS WHERE status = v_stat AND ROWNUM = 1;
	EXCEPTION WHEN NO_DATA_FOUND THEN
		SELECT js_status_seq.NEXTVAL INTO v_status FROM dual;
		INSERT INTO JS_STATUS (id, status) VALUES (v_status, v_stat);
	END;
	SELECT js_record_seq.NEXTVAL INTO p_id FROM dual;
	INSERT INTO JS_RECORD (id, component, status, jobID, startDate, finishDate, queueTime, suspendTime, runTime, totalTime,
		inputSize, outputSize, invocationMethod, userField, failureMessage)
	VALUES (p_id, v_component, v_status, p_jobID, p_startDate, p_finishDate, p_queueTime, p_suspendTime, p_runTime, p_totalTime,
		p_inputSize, p_outputSize, p_invocationMethod, p_userField, p_failureMessage);
END;
