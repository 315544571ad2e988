/*
 * Which card interface an EMV read used, or Unknown.
 */
package com.tordero.triposmobilesdk;

enum EmvInterface {
    Unknown,
    Contact,
    Contactless
}
