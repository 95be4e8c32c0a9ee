CREATE OR REPLACE PROCEDURE p_addHistory(
	p_jsRecord IN NUMBER, p_idx IN NUMBER, p_processName IN VARCHAR2, p_externalName IN VARCHAR2,
	p_completed IN NUMBER, p_runTime IN NUMBER, p_ancestor IN NUMBER, p_flow IN NUMBER,
	p_id OUT NUMBER)
AS
	v_process NUMBER;
	v_processName VARCHAR2(255) := NVL(p_processName, ' ');
	v_externalName VARCHAR2(255) := NVL(p_externalName, ' ');
BEGIN
	BEGIN
		SELECT id INTO v_process FROM JS_PROCESS WHERE processName = v_processName AND externalName = v_externalName AND ROWNUM = 1;
	EXCEPTION WHEN NO_DATA_FOUND THEN
		SELECT js_process_seq.NEXTVAL INTO v_process FROM dual;
		INSERT INTO JS_PROCESS (id, processName, externalName) VALUES (v_process, v_processName, v_externalName);
	END;
	SELECT js_history_seq.NEXTVAL INTO p_id FROM dual;
	INSERT INTO JS_HISTORY (id, jsRecord, idx, ancestor, process, completed, runTime, flow)
	VALUES (p_id, p_jsRecord, p_idx, p_ancestor, v_process, p_completed, p_runTime, p_flow);
END;
