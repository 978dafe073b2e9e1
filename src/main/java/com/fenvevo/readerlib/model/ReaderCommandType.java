/*
 * The constant names appear verbatim in BaseReaderCommand.toString, e.g. EchoCommand{mType=Echo},
 * so renaming one changes log output.
 */
package com.fenvevo.readerlib.model;

/**
 * Commands queued on a reader thread.
 */
public enum ReaderCommandType {
    SetComParams,
    DeviceInfo,
    ProcessMessage,
    InitTransaction,
    CardStatus,
    WaitForCard,
    DisplayTextPleaseWait,
    Echo,
    EnterProtectedMode,
    PrepareFileLoad,
    LoadFile,
    LeaveProtectedModeUnencrypted,
    StopReader
}
