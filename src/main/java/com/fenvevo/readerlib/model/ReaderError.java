package com.fenvevo.readerlib.model;

/**
 * Common type of the errors a card reader can report (ChipSig/Datecs status codes or PIN+ errors).
 */
public interface ReaderError {
}
