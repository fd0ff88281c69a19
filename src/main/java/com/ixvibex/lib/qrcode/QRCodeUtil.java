package com.ixvibex.lib.qrcode;

/**
 * CodeGenerator under the name MemberCardManagerActivity imports: its static methods are
 * inherited.
 */
public class QRCodeUtil extends CodeGenerator {
}
