/*
 * Chooses the card that one of six seats plays in a round, reading hands, round cards, suits and
 * card states from a shared GameState. chooseCard first clears the per-suit exhausted flags. It
 * then works out the caller's position from firstSeat and merges other seats' suit flags through
 * updateSuitFlags, resetting them with initSuitFlags when isTrumpFlagged finds the round suit
 * marked for the opening seat. Finally it calls the pick method for that position: lead, second,
 * third, fourth, fifth or last. Each pick method is a decision tree over GameState queries such as
 * hasSuit, isMyCardBig, isChakaRound and othersHaveTrump, and it returns a card string. The static
 * GameState.isOpenHukamRound flag is shared state: the first non-lead pick method that sees it set
 * clears it before choosing.
 */
package com.dalrenex.database;

import com.utils.DebugLog;
import java.util.ArrayList;

/**
 * Holds no hand of its own. Every call works on the hand lists kept in GameState, and the only
 * per-instance state is the flag block below, which lasts for one chooseCard call.
 */
public class CardPlayer {

	/**
	 * The four suit flags, for codes K, L, S and F, block the rank 14 and rank 13 plays of their
	 * suit once true. chooseCard clears all five at the start of each call, updateSuitFlags can
	 * only turn the four suit flags on, and initSuitFlags sets them to GameState's default.
	 * trumpOutstanding mirrors the flag of the current round suit and keeps the trump 10 in hand
	 * when it is true.
	 */
	private boolean kSuitExhausted = false, lSuitExhausted = false,
			sSuitExhausted = false, fSuitExhausted = false,
			trumpOutstanding = false;
	/**
	 * Every decision reads through this reference, and the pick methods also write the static
	 * GameState.isOpenHukamRound, so all CardPlayer instances see the same open-round state.
	 */
	GameState hukamGame;

	public CardPlayer(GameState game) {
		// Only the reference is stored, so later changes to the game's hands and round cards are
		// visible on the next chooseCard call.
		hukamGame = game;
	}

	/*
	 * Card played when this seat opens the round.
	 */
	private String pickLeadCard(ArrayList<String> myOutCards) {

		// myhighestcard is simply the first entry of the hand list. get(0) throws
		// IndexOutOfBoundsException on an empty hand, so every pick method needs at least one
		// card. chosenCard starts empty, and in this method every branch overwrites it before the
		// return.
		String chosenCard = "", myhighestcard = myOutCards.get(0);

		// With trumpSuit equal to "N", the lead is GameState's lead card when hasLeadCard allows
		// it. Otherwise it is the lowest card in the hand, and a low card whose text contains "10"
		// is traded for a safe card if one exists.
		if (hukamGame.trumpSuit.equals("N")) {
			if (hukamGame.hasLeadCard(myOutCards)) {
				DebugLog.log("FFFFFFFFFFFFF 1");
				chosenCard = hukamGame.getLeadCard(myOutCards);
			} else {
				chosenCard = hukamGame.getLowCard(myOutCards);

				// Example: getLowCard returns a card containing "10" and hasSafeCard is true, so
				// getSafeCard replaces it. With no safe card, the 10 is led as it stands.
				if (chosenCard.contains("10")) {

					if (hukamGame.hasSafeCard(myOutCards)) {
						DebugLog.log("FFFFFFFFFFFFF 2");
						chosenCard = hukamGame.getSafeCard(myOutCards);
					} else {
						DebugLog.log("FFFFFFFFFFFFF 3");
					}

				} else {
					DebugLog.log("FFFFFFFFFFFFF 4");
				}
			}

		} else {
			// The trump lead card picked here is only a default. The rank 14 and rank 13 checks
			// below, keyed on the current roundSuit, can return early and discard it.
			if (hukamGame.canLeadSuit(myOutCards, hukamGame.trumpSuit)) {
				chosenCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);

				/*
				 * Try the 14 of the round suit first
				 */
				if (hukamGame.roundSuit.equals("K")) {

					// Rank 14 of the round suit is led only when hasTopCard is true, the suit's
					// ace state in cardStates equals 2, and the suit's exhausted flag is still
					// false. Each suit code has its own branch because each reads its own
					// cardStates field and flag.
					if (hukamGame.hasTopCard(myOutCards, "K")
							&& hukamGame.cardStates.kAceState == 2 && !kSuitExhausted) {
						DebugLog.log("TTTTTTTT 6");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
					}

				} else if (hukamGame.roundSuit.equals("L")) {

					if (hukamGame.hasTopCard(myOutCards, "L")
							&& hukamGame.cardStates.lAceState == 2 && !lSuitExhausted
							&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
						DebugLog.log("TTTTTTTT 6");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
					}

				} else if (hukamGame.roundSuit.equals("S")) {

					if (hukamGame.hasTopCard(myOutCards, "S")
							&& hukamGame.cardStates.sAceState == 2 && !sSuitExhausted
							&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
						DebugLog.log("TTTTTTTT 6");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
					}

				} else if (hukamGame.roundSuit.equals("F")
						&& hukamGame.hasTopCard(myOutCards, "F")
						&& hukamGame.cardStates.fAceState == 2 && !fSuitExhausted
						&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
					DebugLog.log("TTTTTTTT 6");
					return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
				}

				/*
				 * Then the 13
				 */
				if (hukamGame.roundSuit.equals("K")) {

					// Reached only when no rank 14 was returned. The same four-way test runs for
					// rank 13, gated on the suit's king state equal to 2 and a clear exhausted
					// flag.
					if (hukamGame.hasCard(myOutCards, "K", "13")
							&& hukamGame.cardStates.kKingState == 2 && !kSuitExhausted
							&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
						DebugLog.log("TTTTTTTT 6");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
					}

				} else if (hukamGame.roundSuit.equals("L")) {

					if (hukamGame.hasCard(myOutCards, "L", "13")
							&& hukamGame.cardStates.lKingState == 2 && !lSuitExhausted
							&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
						DebugLog.log("TTTTTTTT 6");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
					}

				} else if (hukamGame.roundSuit.equals("S")) {

					if (hukamGame.hasCard(myOutCards, "S", "13")
							&& hukamGame.cardStates.sKingState == 2 && !sSuitExhausted
							&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
						DebugLog.log("TTTTTTTT 6");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
					}

				} else if (hukamGame.roundSuit.equals("F")
						&& hukamGame.hasCard(myOutCards, "F", "13")
						&& hukamGame.cardStates.fKingState == 2 && !fSuitExhausted
						&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
					DebugLog.log("TTTTTTTT 6");
					return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
				}

				// A trump lead that still contains "10" is replaced. getSwapCard for the trump
				// suit is used when hasSwapCard is true; otherwise getSafeCard supplies the card.
				if (chosenCard.contains("10")) {

					if (hukamGame.hasSwapCard(myOutCards, hukamGame.trumpSuit)) {
						DebugLog.log("FFFFFFFFFFFFF 5");
						chosenCard = hukamGame.getSwapCard(myOutCards, hukamGame.trumpSuit);
					} else {
						DebugLog.log("FFFFFFFFFFFFF 6");
						chosenCard = hukamGame.getSafeCard(myOutCards);
					}
				} else {
					DebugLog.log("FFFFFFFFFFFFF 7");
				}

			} else {

				// The hand cannot lead trump, so its lowest trump is the default. A card
				// containing "10" gives way to whatever getCardAtLeast returns for rank "11" in
				// trump, when the hand holds such a card; for example a low trump 10 plus a trump
				// 12 in hand.
				chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);

				if (chosenCard.contains("10")) {

					if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "11")) {
						DebugLog.log("FFFFFFFFFFFFF 8");
						chosenCard = hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit,
								"11");

					} else {
						DebugLog.log("FFFFFFFFFFFFF 9");
					}

				} else {
					DebugLog.log("FFFFFFFFFFFFF 10");
				}
			}
		}
		return chosenCard;
	}

	/*
	 * Card played when this seat plays second in the round.
	 */
	private String pickSecondCard(ArrayList<String> myOutCards) {

		// Same setup as the other pick methods: the first hand entry and an empty result to be
		// filled by the branches below.
		String chosenCard = "", myhighestcard = myOutCards.get(0);

		DebugLog.log("IIIIIIIIIIIII getSecondTurnCard::isOpenHukamRound "
				+ GameState.isOpenHukamRound);
		// Because the flag is static, whichever non-lead seat is asked first in an open round
		// clears it. That seat plays by the open-round rule, and every later call in the round
		// takes the normal path.
		if (GameState.isOpenHukamRound) {
			GameState.isOpenHukamRound = false;

			// Open-round rule: the trump 10 if held, else the lowest trump. A seat without trump
			// plays its lowest card, and a card containing "10" is replaced by a card of rank 10
			// or more looked up with suit code "N".
			if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {

				if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
					DebugLog.log("SSSSSSSSSS 1");
					chosenCard = hukamGame.getCard(myOutCards, hukamGame.trumpSuit,
							"10");
				} else {
					DebugLog.log("SSSSSSSSSS 2");
					chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
				}
			} else {

				chosenCard = hukamGame.getLowCard(myOutCards);
				if (chosenCard.contains("10")) {
					if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
						DebugLog.log("SSSSSSSSSS 3");
						chosenCard = hukamGame.getCardAtLeast(myOutCards, "N", "10");
					} else {
						DebugLog.log("SSSSSSSSSS 4");
					}

				} else {
					DebugLog.log("SSSSSSSSSS 5");
				}

			}
		} else {
			// Following suit. The decision is keyed on the led card, roundCards.get(0), so
			// roundCards must already hold the opener's card or the call throws.
			if (hukamGame.hasSuit(myOutCards, hukamGame.roundSuit)) {

				// When the led card contains "10", the seat takes its highest card of the suit and
				// drops to its lowest if that card ranks below 10. Example: a high card of rank 8
				// gives getLowCardOfSuit, while a high card of rank 12 stays.
				if (hukamGame.roundCards.get(0).contains("10")) {
					chosenCard = hukamGame.getHighCardOfSuit(myOutCards, hukamGame.roundSuit);
					if (hukamGame.getRank(chosenCard) < 10) {
						DebugLog.log("SSSSSSSSSS 7");
						chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					} else {
						DebugLog.log("SSSSSSSSSS 8");
					}
				} else {
					// Otherwise the seat looks up a card reaching getRoundRank, passed as text,
					// and keeps it when its rank is at least the led card's rank. Example: led
					// rank 11 and getCardAtLeast returns rank 13; 13 >= 11, so it is kept unless
					// it contains "10" and a swap card exists.
					chosenCard = hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
							"" + hukamGame.getRoundRank());
					if (hukamGame.getRank(chosenCard) >= hukamGame
							.getRank(hukamGame.roundCards.get(0))) {
						DebugLog.log("SSSSSSSSSS 9");
						if (chosenCard.contains("10")) {
							if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
								DebugLog.log("SSSSSSSSSS 10");
								chosenCard = hukamGame.getSwapCard(myOutCards,
										hukamGame.roundSuit);
							} else {
								DebugLog.log("SSSSSSSSSS 11");
							}
						} else {
							DebugLog.log("SSSSSSSSSS 12");
						}
					}
					/*
					 * cannot beat the first card, go low
					 */
					else {
						// The hand cannot beat the led card, so it plays low. A low card
						// containing "10" is traded for the round suit's swap card when
						// hasSwapCard allows.
						chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						if (chosenCard.contains("10")) {
							if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
								DebugLog.log("SSSSSSSSSS 10");
								chosenCard = hukamGame.getSwapCard(myOutCards,
										hukamGame.roundSuit);
							} else {
								DebugLog.log("SSSSSSSSSS 11");
							}
						} else {
							DebugLog.log("SSSSSSSSSS 12");
						}

					}
				}

			} else {
				// Void in the round suit with trumpSuit "N": chosenCard first holds the suit code
				// returned by getBestSuit. It is then replaced by that suit's 10 if held, or else
				// by the suit's lowest card.
				if (hukamGame.trumpSuit.equals("N")) {

					chosenCard = hukamGame.getBestSuit(myOutCards);
					if (hukamGame.hasCard(myOutCards, chosenCard, "10")) {
						DebugLog.log("SSSSSSSSSS  14");
						chosenCard = hukamGame.getCard(myOutCards, chosenCard, "10");
					} else {
						DebugLog.log("SSSSSSSSSS 15");
						chosenCard = hukamGame.getLowCardOfSuit(myOutCards, chosenCard);
					}
				}

				else if (hukamGame.roundSuit.equals(hukamGame.trumpSuit)) {

					// In this branch the round suit is trump and the hand has none of it, so the
					// seat sheds its lowest card. A card containing "10" is swapped through
					// getSwapCard with suit code "N" when possible.
					chosenCard = hukamGame.getLowCard(myOutCards);
					if (chosenCard.contains("10")) {
						if (hukamGame.hasSwapCard(myOutCards, "N")) {
							DebugLog.log("SSSSSSSSSS 16");
							chosenCard = hukamGame.getSwapCard(myOutCards, "N");
						} else {
							DebugLog.log("SSSSSSSSSS 17");
						}
					} else {

						DebugLog.log("SSSSSSSSSS 18");
					}

				} else {

					// Void in a side suit while holding trump. A chaka round returns the highest
					// trump at once. Otherwise the trump 10 is returned if held, and only after
					// both checks fail is the lowest card considered.
					if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
						if (hukamGame.isChakaRound()) {
							DebugLog.log("SSSSSSSSSS 19");
							chosenCard = hukamGame.getHighCardOfSuit(myOutCards,
									hukamGame.trumpSuit);
							return chosenCard;
						}

						if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
							DebugLog.log("SSSSSSSSSS 20");
							chosenCard = hukamGame.getCard(myOutCards, hukamGame.trumpSuit,
									"10");
							return chosenCard;
						}

						// getLowCard looks at the whole hand, so the result may be a trump or a
						// side card. A result containing "10" is swapped only if hasSwapCard with
						// "N" is true; otherwise the 10 is played.
						chosenCard = hukamGame.getLowCard(myOutCards);

						if (chosenCard.contains("10")) {

							if (hukamGame.hasSwapCard(myOutCards, "N")) {

								DebugLog.log("SSSSSSSSSS 21");
								chosenCard = hukamGame.getSwapCard(myOutCards, "N");
								return chosenCard;

							} else {
								DebugLog.log("SSSSSSSSSS 22");
							}
						} else {
							DebugLog.log("SSSSSSSSSS 23");

						}

					} else {
						// Holding neither the round suit nor trump, the seat discards its lowest
						// card under the same "10" swap rule.
						chosenCard = hukamGame.getLowCard(myOutCards);

						if (chosenCard.contains("10")) {

							if (hukamGame.hasSwapCard(myOutCards, "N")) {

								DebugLog.log("SSSSSSSSSS 24");
								chosenCard = hukamGame.getSwapCard(myOutCards, "N");
								return chosenCard;

							} else {
								DebugLog.log("SSSSSSSSSS 25");
							}
						} else {
							DebugLog.log("SSSSSSSSSS 26");

						}

					}

				}

			}
		}
		// Paths that fall out of the branches return the last card stored in chosenCard.
		return chosenCard;
	}

	/*
	 * Card played when this seat plays third in the round.
	 */
	private String pickThirdCard(ArrayList<String> myOutCards) {

		// Same setup as pickSecondCard. The open-round check below follows the same rule and
		// clears the same shared static flag.
		String chosenCard = "", myhighestcard = myOutCards.get(0);

		DebugLog.log("IIIIIIIIIIIII getThirdTurnCard::isOpenHukamRound "
				+ GameState.isOpenHukamRound);
		// Open round: the trump 10 if held, else the lowest trump; without trump, the lowest card,
		// with a "10" replaced by a card of rank 10 or more under suit code "N".
		if (GameState.isOpenHukamRound) {
			GameState.isOpenHukamRound = false;

			if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
				if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
					DebugLog.log("TTTTTTTT 1");
					chosenCard = hukamGame.getCard(myOutCards, hukamGame.trumpSuit,
							"10");
				} else {
					DebugLog.log("TTTTTTTT 2");
					chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
				}
			} else {
				chosenCard = hukamGame.getLowCard(myOutCards);
				if (chosenCard.contains("10")) {
					if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
						DebugLog.log("TTTTTTTT 3");
						chosenCard = hukamGame.getCardAtLeast(myOutCards, "N", "10");
					} else {
						DebugLog.log("TTTTTTTT 4");
					}

				} else {
					DebugLog.log("TTTTTTTT 5");
				}
			}
		} else if (hukamGame.hasSuit(myOutCards, hukamGame.roundSuit)) {

			// Following suit in a round whose suit is trump. The first split is on isMyCardBig,
			// and the two halves apply different rules for giving up the suit's 10.
			if (hukamGame.roundSuit.equals(hukamGame.trumpSuit)) {
				if (!hukamGame.isMyCardBig()) {
					DebugLog.log("CCCCCCCCCCCCCC33333333111111111111:: MY CARD IS SMALL");

					if (hukamGame.isMyCardBig()) {

						DebugLog.log("CCCCCCCCCCCCCC33333333222222222222:: MY CARD IS BIG");

						if (hukamGame.isChakaRound()) {

							if (hukamGame.roundSuit.equals("K")) {
								if (hukamGame.hasTopCard(myOutCards, "K")
										&& hukamGame.cardStates.kAceState == 2) {
									DebugLog.log("TTTTTTTT 6");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
								}
							} else if (hukamGame.roundSuit.equals("L")) {
								if (hukamGame.hasTopCard(myOutCards, "L")
										&& hukamGame.cardStates.lAceState == 2
										&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
									DebugLog.log("TTTTTTTT 6");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
								}
							} else if (hukamGame.roundSuit.equals("S")) {
								if (hukamGame.hasTopCard(myOutCards, "S")
										&& hukamGame.cardStates.sAceState == 2
										&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
									DebugLog.log("TTTTTTTT 6");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
								}
							} else if (hukamGame.roundSuit.equals("F")
									&& hukamGame.hasTopCard(myOutCards, "F")
									&& hukamGame.cardStates.fAceState == 2
									&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
								DebugLog.log("TTTTTTTT 6");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
							}

							if (hukamGame.roundSuit.equals("K")) {
								if (hukamGame.hasCard(myOutCards, "K", "13")
										&& hukamGame.cardStates.kKingState == 2
										&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
									DebugLog.log("TTTTTTTT 6");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
								}
							} else if (hukamGame.roundSuit.equals("L")) {
								if (hukamGame.hasCard(myOutCards, "L", "13")
										&& hukamGame.cardStates.lKingState == 2
										&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
									DebugLog.log("TTTTTTTT 6");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
								}
							} else if (hukamGame.roundSuit.equals("S")) {
								if (hukamGame.hasCard(myOutCards, "S", "13")
										&& hukamGame.cardStates.sKingState == 2
										&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
									DebugLog.log("TTTTTTTT 6");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
								}
							} else if (hukamGame.roundSuit.equals("F")
									&& hukamGame.hasCard(myOutCards, "F", "13")
									&& hukamGame.cardStates.fKingState == 2
									&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
								DebugLog.log("TTTTTTTT 6");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
							}

							if (hukamGame.othersHaveTrump()
									&& !hukamGame.lastSuit.equals(hukamGame.roundSuit)) {
								if (hukamGame.getRank(myhighestcard) >= 12) {
									if (hukamGame.getRank(myhighestcard) < 10) {
										DebugLog.log("TTTTTTTT 9");
										return hukamGame.getLowCardOfSuit(myOutCards,
												hukamGame.roundSuit);
									}
									DebugLog.log("TTTTTTTT 10");
									return myhighestcard;
								}
								return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
							}

							DebugLog.log("dFFFFFOUTH 10");

							if (hukamGame.roundSuit.equals("K")) {
								DebugLog.log("dFFFFFOUTH 11");
								if (hukamGame.hasTopCard(myOutCards, "K")
										&& hukamGame.cardStates.kAceState == 2 && !kSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 12");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
								}
							} else if (hukamGame.roundSuit.equals("L")) {
								DebugLog.log("dFFFFFOUTH 13");
								if (hukamGame.hasTopCard(myOutCards, "L")
										&& hukamGame.cardStates.lAceState == 2 && !lSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 14");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
										DebugLog.log("dFFFFFOUTH 15");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
									}
								}
							} else if (hukamGame.roundSuit.equals("S")) {
								DebugLog.log("dFFFFFOUTH 16");
								if (hukamGame.hasTopCard(myOutCards, "S")
										&& hukamGame.cardStates.sAceState == 2 && !sSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 17");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
										DebugLog.log("dFFFFFOUTH 18");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
									}
								}
							} else if (hukamGame.roundSuit.equals("F")) {
								DebugLog.log("dFFFFFOUTH 19");
								if (hukamGame.hasTopCard(myOutCards, "F")
										&& hukamGame.cardStates.fAceState == 2 && !fSuitExhausted
										&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
									DebugLog.log("dFFFFFOUTH 20");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
								}
							}

							if (hukamGame.roundSuit.equals("K")) {
								DebugLog.log("dFFFFFOUTH 21");
								if (hukamGame.hasCard(myOutCards, "K", "13")
										&& hukamGame.cardStates.kKingState == 2 && !kSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 22d");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
										DebugLog.log("dFFFFFOUTH 22");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
									}
								}
							} else if (hukamGame.roundSuit.equals("L")) {
								DebugLog.log("dFFFFFOUTH 23");
								if (hukamGame.hasCard(myOutCards, "L", "13")
										&& hukamGame.cardStates.lKingState == 2 && !lSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 24");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
										DebugLog.log("dFFFFFOUTH 25");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
									}
								}
							} else if (hukamGame.roundSuit.equals("S")) {
								DebugLog.log("dFFFFFOUTH 26");
								if (hukamGame.hasCard(myOutCards, "S", "13")
										&& hukamGame.cardStates.sKingState == 2 && !sSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 27");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
										DebugLog.log("dFFFFFOUTH 28");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
									}
								}
							} else if (hukamGame.roundSuit.equals("F")) {
								DebugLog.log("dFFFFFOUTH 29");
								if (hukamGame.hasCard(myOutCards, "F", "13")
										&& hukamGame.cardStates.fKingState == 2 && !fSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 30");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
										DebugLog.log("dFFFFFOUTH 31");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
									}
								}
							}

							DebugLog.log("dFFFFFOUTH 32");
							return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						}

						DebugLog.log("TTTTTTTT 11");
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					}

					// Small card in a trump-suit round. A non-chaka round plays low. A chaka round
					// takes the highest card of the suit and drops to low only when that card
					// ranks below 10.
					DebugLog.log("CCCCCCCCCCCCCC33333333222222222:: MY CARD IS SMALL");
					if (!hukamGame.isChakaRound()) {
						DebugLog.log("TTTTTTTT 14");
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					}

					chosenCard = hukamGame.getHighCardOfSuit(myOutCards, hukamGame.roundSuit);
					if (hukamGame.getRank(chosenCard) < 10) {
						DebugLog.log("TTTTTTTT 12");
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					}
					// Rank 10 or more: nothing returns here, so the highest card of the round suit
					// in chosenCard is what the method returns at its end.
					DebugLog.log("TTTTTTTT 13");

				} else {
					// Big card in a trump-suit round: the suit's 10 is played when its ace state
					// is 3, or is 2 and hasTopCard is true. Java binds && tighter than ||, so the
					// test reads (state 3) or (top card and state 2), and the 10 must be in hand
					// either way. Example: kAceState 3 with a K 10 held returns that 10 even
					// without the top card.
					DebugLog.log("CCCCCCCCCCCCCC3333333311111111111111:: MY CARD IS BIG");

					if (hukamGame.roundSuit.equals("K")) {
						if ((hukamGame.cardStates.kAceState == 3
								|| hukamGame.hasTopCard(myOutCards, "K") && hukamGame.cardStates.kAceState == 2)
								&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							DebugLog.log("TTTTTTTT 6");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
					} else if (hukamGame.roundSuit.equals("L")) {
						if ((hukamGame.cardStates.lAceState == 3
								|| hukamGame.hasTopCard(myOutCards, "L") && hukamGame.cardStates.lAceState == 2)
								&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							DebugLog.log("TTTTTTTT 6");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
					} else if (hukamGame.roundSuit.equals("S")) {
						if ((hukamGame.cardStates.sAceState == 3
								|| hukamGame.hasTopCard(myOutCards, "S") && hukamGame.cardStates.sAceState == 2)
								&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							DebugLog.log("TTTTTTTT 6");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
					} else if (hukamGame.roundSuit.equals("F")
							&& (hukamGame.cardStates.fAceState == 3
									|| hukamGame.hasTopCard(myOutCards, "F") && hukamGame.cardStates.fAceState == 2)
							&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
						DebugLog.log("TTTTTTTT 6");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
					}

					// Same test on the king state. State 3, or state 2 with the rank 13 card in
					// hand, again releases the suit's 10.
					if (hukamGame.roundSuit.equals("K")) {
						if ((hukamGame.cardStates.kKingState == 3
								|| hukamGame.hasCard(myOutCards, "K", "13") && hukamGame.cardStates.kKingState == 2)
								&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							DebugLog.log("TTTTTTTT 6");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
					} else if (hukamGame.roundSuit.equals("L")) {
						if ((hukamGame.cardStates.lKingState == 3
								|| hukamGame.hasCard(myOutCards, "L", "13") && hukamGame.cardStates.lKingState == 2)
								&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							DebugLog.log("TTTTTTTT 6");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
					} else if (hukamGame.roundSuit.equals("S")) {
						if ((hukamGame.cardStates.sKingState == 3
								|| hukamGame.hasCard(myOutCards, "S", "13") && hukamGame.cardStates.sKingState == 2)
								&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							DebugLog.log("TTTTTTTT 6");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
					} else if (hukamGame.roundSuit.equals("F")
							&& (hukamGame.cardStates.fKingState == 3
									|| hukamGame.hasCard(myOutCards, "F", "13") && hukamGame.cardStates.fKingState == 2)
							&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
						DebugLog.log("TTTTTTTT 6");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
					}

					// Outside a chaka round, once no 10 was returned, the seat simply plays its
					// lowest card of the suit.
					if (!hukamGame.isChakaRound()) {
						DebugLog.log("TTTTTTTT 7");
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					}

					// Chaka round: when the hand reaches the round rank, rank 14 is tried if the
					// seat holds the top card with ace state 2, or if controlsSuit reports control
					// of the suit. String.valueOf turns the round rank into the text form
					// hasCardAtLeast expects; for example, 12 becomes "12".
					if (hukamGame.roundSuit.equals("K")
							&& hukamGame.hasCardAtLeast(myOutCards, "K", String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 15");
						if (hukamGame.hasTopCard(myOutCards, "K") && hukamGame.cardStates.kAceState == 2
								|| hukamGame.controlsSuit("K", myOutCards)) {
							DebugLog.log("dThird 16");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
						}
					} else if (hukamGame.roundSuit.equals("L")
							&& hukamGame.hasCardAtLeast(myOutCards, "L", String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 17");
						if (hukamGame.hasTopCard(myOutCards, "L") && hukamGame.cardStates.lAceState == 2
								|| hukamGame.controlsSuit("L", myOutCards)) {
							DebugLog.log("dThird 18");
							if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
								DebugLog.log("dThird 19");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
							}
						}
					} else if (hukamGame.roundSuit.equals("S")
							&& hukamGame.hasCardAtLeast(myOutCards, "S", String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 20");
						if (hukamGame.hasTopCard(myOutCards, "S") && hukamGame.cardStates.sAceState == 2
								|| hukamGame.controlsSuit("S", myOutCards)) {
							DebugLog.log("dThird 21");
							if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
								DebugLog.log("dThird 22");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
							}
						}
					} else if (hukamGame.roundSuit.equals("F")
							&& hukamGame.hasCardAtLeast(myOutCards, "F", String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 23");
						if (hukamGame.hasTopCard(myOutCards, "F") && hukamGame.cardStates.fAceState == 2
								|| hukamGame.controlsSuit("F", myOutCards)) {
							DebugLog.log("dThird 24");
							if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
								DebugLog.log("dThird 25");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
							}
						}
					}

					// Then rank 13, under the same round-rank gate, with king state 2 and the suit
					// not flagged as exhausted.
					if (hukamGame.roundSuit.equals("K")
							&& hukamGame.hasCardAtLeast(myOutCards, "K", String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 26");
						if (hukamGame.hasCard(myOutCards, "K", "13")
								&& hukamGame.cardStates.kKingState == 2 && !kSuitExhausted) {
							DebugLog.log("dThird 27");
							if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
								DebugLog.log("dThird 28");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
							}
						}
					} else if (hukamGame.roundSuit.equals("L")
							&& hukamGame.hasCardAtLeast(myOutCards, "L", String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 29");
						if (hukamGame.hasCard(myOutCards, "L", "13")
								&& hukamGame.cardStates.lKingState == 2 && !lSuitExhausted) {
							DebugLog.log("dThird 30");
							if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
								DebugLog.log("dThird 31");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
							}
						}
					} else if (hukamGame.roundSuit.equals("S")
							&& hukamGame.hasCardAtLeast(myOutCards, "S", String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 32");
						if (hukamGame.hasCard(myOutCards, "S", "13")
								&& hukamGame.cardStates.sKingState == 2 && !sSuitExhausted) {
							DebugLog.log("dThird 33");
							if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
								DebugLog.log("dThird 34");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
							}
						}
					} else if (hukamGame.roundSuit.equals("F")
							&& hukamGame.hasCardAtLeast(myOutCards, "F", String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 35");
						if (hukamGame.hasCard(myOutCards, "F", "13")
								&& hukamGame.cardStates.fKingState == 2 && !fSuitExhausted) {
							DebugLog.log("dThird 36");
							if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
								DebugLog.log("dThird 37");
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
							}
						}
					}

					// Final choice: a card reaching the round rank is returned at once. Otherwise
					// the highest card is replaced by the lowest card when it is below the round
					// rank.
					chosenCard = hukamGame.getHighCardOfSuit(myOutCards, hukamGame.roundSuit);
					if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit,
							String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dThird 38");
						return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
								String.valueOf(hukamGame.getRoundRank()));
					}
					if (hukamGame.getRank(chosenCard) < hukamGame.getRoundRank()) {
						chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					}

					// A card ranked under 12 leads to a low play. A swap card is allowed only if
					// it still reaches the round rank. Example: round rank 12, low card rank 5,
					// swap card rank 9; 9 < 12, so the low card is played.
					if (hukamGame.getRank(chosenCard) < 12) {
						DebugLog.log("dThird 42");
						String lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
							DebugLog.log("dThird 43");
							lowCard = hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
							if (hukamGame.getRank(lowCard) < hukamGame.getRoundRank()) {
								lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
							}
						}
						return lowCard;
					}

					DebugLog.log("dThird 39");
					if (hukamGame.getRank(chosenCard) < 10) {
						DebugLog.log("dThird 40");
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					}
					DebugLog.log("dThird 41");
				}

			} else if (!hukamGame.isMyCardBig()) {
				DebugLog.log("CCCCCCCCCCCCCC33333333 333333333333:: MY CARD IS SMALL");
				// Small card in a side suit. When othersHaveTrump is true the seat plays low, and
				// lifts a low "10" to a card of rank 11 or more if it holds one.
				if (hukamGame.othersHaveTrump()) {
					chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					if (chosenCard.contains("10")) {
						if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
							DebugLog.log("TTTTTTTT 21");
							return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
						}
						DebugLog.log("TTTTTTTT 22");
					} else {
						DebugLog.log("TTTTTTTT 23");
					}
				} else if (hukamGame.isTrumpUnopened()) {
					// With trump unopened per isTrumpUnopened, the highest card of the suit is
					// kept unless it ranks below 10. Example: high rank 9 returns the low card,
					// while high rank 13 is returned at the method end.
					chosenCard = hukamGame.getHighCardOfSuit(myOutCards, hukamGame.roundSuit);
					if (hukamGame.getRank(chosenCard) < 10) {
						DebugLog.log("TTTTTTTT 24");
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					}
					DebugLog.log("TTTTTTTT 25");
				} else if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit,
						"" + hukamGame.getRoundRank())) {
					// Otherwise a card reaching the round rank is played. If it contains "10", the
					// lowest card is played instead, and a lowest card that also contains "10"
					// becomes a card of rank 11 or more when one is held.
					chosenCard = hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
							"" + hukamGame.getRoundRank());
					if (chosenCard.contains("10")) {
						DebugLog.log("TTTTTTTT 26");
						String lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						if (lowCard.contains("10")
								&& hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
							return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
						}
						return lowCard;
					}
					DebugLog.log("TTTTTTTT 27");
				} else {
					// No card reaches the round rank, so the seat plays low, and a swap card
					// replaces a low card containing "10".
					chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					if (chosenCard.contains("10")) {
						if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
							DebugLog.log("TTTTTTTT 28");
							return hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
						}
						DebugLog.log("TTTTTTTT 29");
					} else {
						DebugLog.log("TTTTTTTT 30");
					}
				}
			} else {
				DebugLog.log("CCCCCCCCCCCCCC33333333 33333333333:: MY CARD IS BIG");

				// Big card in a side suit outside a chaka round. The suit's 10 is played only when
				// the led card contains "14" and controlsSuit confirms control; every other case
				// plays low.
				if (!hukamGame.isChakaRound()) {
					if (hukamGame.roundCards.get(0).contains("14")) {
						if (hukamGame.controlsSuit(hukamGame.roundSuit, myOutCards)
								&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							DebugLog.log("TTTTTTTT 18");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
						DebugLog.log("TTTTTTTT 19 ");
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					}
					DebugLog.log("TTTTTTTT 20");
					return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
				}

				// Chaka round: these are the same rank 14 and rank 13 passes as in the trump-suit
				// branch. The difference is that the controlsSuit alternative also needs the
				// suit's exhausted flag to be false, while top card plus ace state 2 still
				// qualifies alone.
				if (hukamGame.roundSuit.equals("K")
						&& hukamGame.hasCardAtLeast(myOutCards, "K", String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 15");
					if (hukamGame.hasTopCard(myOutCards, "K") && hukamGame.cardStates.kAceState == 2
							|| hukamGame.controlsSuit("K", myOutCards) && !kSuitExhausted) {
						DebugLog.log("dThird 16");
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
					}
				} else if (hukamGame.roundSuit.equals("L")
						&& hukamGame.hasCardAtLeast(myOutCards, "L", String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 17");
					if (hukamGame.hasTopCard(myOutCards, "L") && hukamGame.cardStates.lAceState == 2
							|| hukamGame.controlsSuit("L", myOutCards) && !lSuitExhausted) {
						DebugLog.log("dThird 18");
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
							DebugLog.log("dThird 19");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
						}
					}
				} else if (hukamGame.roundSuit.equals("S")
						&& hukamGame.hasCardAtLeast(myOutCards, "S", String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 20");
					if (hukamGame.hasTopCard(myOutCards, "S") && hukamGame.cardStates.sAceState == 2
							|| hukamGame.controlsSuit("S", myOutCards) && !sSuitExhausted) {
						DebugLog.log("dThird 21");
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
							DebugLog.log("dThird 22");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
						}
					}
				} else if (hukamGame.roundSuit.equals("F")
						&& hukamGame.hasCardAtLeast(myOutCards, "F", String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 23");
					if (hukamGame.hasTopCard(myOutCards, "F") && hukamGame.cardStates.fAceState == 2
							|| hukamGame.controlsSuit("F", myOutCards) && !fSuitExhausted) {
						DebugLog.log("dThird 24");
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
							DebugLog.log("dThird 25");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
						}
					}
				}

				if (hukamGame.roundSuit.equals("K")
						&& hukamGame.hasCardAtLeast(myOutCards, "K", String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 26");
					if (hukamGame.hasCard(myOutCards, "K", "13")
							&& hukamGame.cardStates.kKingState == 2 && !kSuitExhausted) {
						DebugLog.log("dThird 27");
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
							DebugLog.log("dThird 28");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
						}
					}
				} else if (hukamGame.roundSuit.equals("L")
						&& hukamGame.hasCardAtLeast(myOutCards, "L", String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 29");
					if (hukamGame.hasCard(myOutCards, "L", "13")
							&& hukamGame.cardStates.lKingState == 2 && !lSuitExhausted) {
						DebugLog.log("dThird 30");
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
							DebugLog.log("dThird 31");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
						}
					}
				} else if (hukamGame.roundSuit.equals("S")
						&& hukamGame.hasCardAtLeast(myOutCards, "S", String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 32");
					if (hukamGame.hasCard(myOutCards, "S", "13")
							&& hukamGame.cardStates.sKingState == 2 && !sSuitExhausted) {
						DebugLog.log("dThird 33");
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
							DebugLog.log("dThird 34");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
						}
					}
				} else if (hukamGame.roundSuit.equals("F")
						&& hukamGame.hasCardAtLeast(myOutCards, "F", String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 35");
					if (hukamGame.hasCard(myOutCards, "F", "13")
							&& hukamGame.cardStates.fKingState == 2 && !fSuitExhausted) {
						DebugLog.log("dThird 36");
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
							DebugLog.log("dThird 37");
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
						}
					}
				}

				// The remaining steps repeat the trump-suit branch: a card reaching the round rank
				// if held; else low, with the rank 12 cut-off and the swap-card round-rank check.
				chosenCard = hukamGame.getHighCardOfSuit(myOutCards, hukamGame.roundSuit);
				if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit,
						String.valueOf(hukamGame.getRoundRank()))) {
					DebugLog.log("dThird 38");
					return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
							String.valueOf(hukamGame.getRoundRank()));
				}
				if (hukamGame.getRank(chosenCard) < hukamGame.getRoundRank()) {
					chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
				}

				if (hukamGame.getRank(chosenCard) < 12) {
					DebugLog.log("dThird 42");
					String lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
					if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
						DebugLog.log("dThird 43");
						lowCard = hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
						if (hukamGame.getRank(lowCard) < hukamGame.getRoundRank()) {
							lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						}
					}
					return lowCard;
				}

				DebugLog.log("dThird 39");
				if (hukamGame.getRank(chosenCard) < 10) {
					DebugLog.log("dThird 40");
					return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
				}
				DebugLog.log("dThird 41");
			}
		} else {
			// Void in the round suit with trumpSuit "N": the seat plays from getBestSuit, taking
			// that suit's 10 if held and otherwise the suit's lowest card.
			if (hukamGame.trumpSuit.equals("N")) {
				String suit = hukamGame.getBestSuit(myOutCards);
				if (hukamGame.hasCard(myOutCards, suit, "10")) {
					DebugLog.log("TTTTTTTT 31");
					return hukamGame.getCard(myOutCards, suit, "10");
				}
				DebugLog.log("TTTTTTTT 32");
				return hukamGame.getLowCardOfSuit(myOutCards, suit);
			}

			// In a chaka round, a seat holding trump plays its lowest trump if no other seat holds
			// trump. Otherwise it tries to reach the round rank in trump.
			if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit) && hukamGame.isChakaRound()) {
				if (!hukamGame.othersHaveTrump()) {
					return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
				}
				if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRoundRank())) {
					return hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRoundRank());
				}
			}

			// Void in a round suit that is itself trump, so the reply depends on the led card's
			// rank text. When "14" was led and playedCards already shows trump of rank 14 or more,
			// a dump card is shed if hasDumpCard allows.
			if (hukamGame.roundSuit.equals(hukamGame.trumpSuit)) {
				if (hukamGame.roundCards.get(0).contains("14")) {
					if (hukamGame.hasDumpCard(myOutCards)
							&& hukamGame.hasCardAtLeast(hukamGame.playedCards, hukamGame.trumpSuit, "14")) {
						DebugLog.log("TTTTTTTT 33");
						return hukamGame.getDumpCard(myOutCards);
					}
					chosenCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
					if (chosenCard.contains("10")) {
						if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
							DebugLog.log("TTTTTTTT 34");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("TTTTTTTT 35");
					} else {
						DebugLog.log("TTTTTTTT 36");
					}
				} else if (hukamGame.roundCards.get(0).contains("13")) {
					// A led "13" allows the dump card once isCardPlayed reports the round suit's
					// 14 as gone. The "12" branch below needs both 14 and 13 played.
					if (hukamGame.isCardPlayed(hukamGame.roundSuit, "14")) {
						if (hukamGame.hasDumpCard(myOutCards)) {
							DebugLog.log("TTTTTTTT 37");
							return hukamGame.getDumpCard(myOutCards);
						}
						chosenCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
						if (chosenCard.contains("10")) {
							if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
								DebugLog.log("TTTTTTTT 38");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("TTTTTTTT 39");
						} else {
							DebugLog.log("TTTTTTTT 40");
						}
					} else {
						// Whenever the dump card is not taken, the trump lead card is used, and
						// one containing "10" yields to a card of rank 10 or more looked up with
						// suit code "N".
						chosenCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
						if (chosenCard.contains("10")) {
							if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
								DebugLog.log("TTTTTTTT 41");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("TTTTTTTT 42");
						} else {
							DebugLog.log("TTTTTTTT 43");
						}
					}
				} else if (hukamGame.roundCards.get(0).contains("12")) {
					if (hukamGame.isCardPlayed(hukamGame.roundSuit, "14")
							&& hukamGame.isCardPlayed(hukamGame.roundSuit, "13")) {
						if (hukamGame.hasDumpCard(myOutCards)) {
							DebugLog.log("TTTTTTTT 44");
							return hukamGame.getDumpCard(myOutCards);
						}
						chosenCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
						if (chosenCard.contains("10")) {
							if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
								DebugLog.log("TTTTTTTT 45");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("TTTTTTTT 46");
						} else {
							DebugLog.log("TTTTTTTT 47");
						}
					} else {
						chosenCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
						if (chosenCard.contains("10")) {
							if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
								DebugLog.log("TTTTTTTT 48");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("TTTTTTTT 49");
						} else {
							DebugLog.log("TTTTTTTT 50");
						}
					}
				} else {
					// For any other led rank, a chaka round first tries a trump reaching the round
					// rank before falling back to the trump lead card.
					if (hukamGame.isChakaRound()
							&& hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRoundRank())) {
						return hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRoundRank());
					}
					chosenCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
					if (chosenCard.contains("10")) {
						if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
							DebugLog.log("TTTTTTTT 51");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("TTTTTTTT 52");
					} else {
						DebugLog.log("TTTTTTTT 53");
					}
				}
			} else {
				// Void in a side suit with a big card. The trump 10 is played only while
				// trumpOutstanding, which copies the round suit's exhausted flag, is false;
				// otherwise the lowest trump is played.
				if (hukamGame.isMyCardBig()) {
					DebugLog.log("CCCCCCCCCCCCCC33333333 444444444:: MY CARD IS BIG");
					if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10") && !trumpOutstanding) {
						DebugLog.log("TTTTTTTT 54");
						return hukamGame.getCard(myOutCards, hukamGame.trumpSuit, "10");
					}
					DebugLog.log("TTTTTTTT 55");
					return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
				}

				DebugLog.log("CCCCCCCCCCCCCC33333333 4444444444:: MY CARD IS SMALL");
				// Small card while holding trump. If othersHaveTrump is true, the lowest card
				// overall is played. If not, an unopened trump means playing the highest trump;
				// otherwise the lowest trump is played, with a "10" lifted to rank 11 or more.
				if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
					if (hukamGame.othersHaveTrump()) {
						chosenCard = hukamGame.getLowCard(myOutCards);
						if (chosenCard.contains("10")) {
							if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
								DebugLog.log("TTTTTTTT 56");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("TTTTTTTT 57");
						} else {
							DebugLog.log("TTTTTTTT 58");
						}
					} else {
						if (hukamGame.isTrumpUnopened()) {
							DebugLog.log("TTTTTTTT 59");
							return hukamGame.getHighCardOfSuit(myOutCards, hukamGame.trumpSuit);
						}
						chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
						if (chosenCard.contains("10")) {
							if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "11")) {
								DebugLog.log("TTTTTTTT 60");
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit, "11");
							}
							DebugLog.log("TTTTTTTT 61");
						} else {
							DebugLog.log("TTTTTTTT 62");
						}
					}
				} else {
					// No trump either: the lowest card is played, and one containing "10" is
					// replaced through getCardAtLeast with "N" and "10" when possible.
					chosenCard = hukamGame.getLowCard(myOutCards);
					if (chosenCard.contains("10")) {
						if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
							DebugLog.log("TTTTTTTT 63");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("TTTTTTTT 64");
					} else {
						DebugLog.log("TTTTTTTT 65");
					}
				}
			}
		}

		// Every path that does not return early ends here with the last value stored in
		// chosenCard.
		return chosenCard;
	}

	/*
	 * Card played when this seat plays fourth in the round.
	 */
	private String pickFourthCard(ArrayList<String> myOutCards) {

		// Same setup as the earlier pick methods. Unlike pickSecondCard, this open-round branch
		// returns the trump choice directly.
		String chosenCard = "", myhighestcard = myOutCards.get(0);

		DebugLog.log("IIIIIIIIIII getFourthTurnCard::isOpenHukamRound "
				+ GameState.isOpenHukamRound);

		// Open-round rule as in the other non-lead seats: the trump 10, else the lowest trump,
		// else the lowest card with the "10" replacement.
		if (GameState.isOpenHukamRound) {
			GameState.isOpenHukamRound = false;
			if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
				if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
					DebugLog.log("dFFFFFOUTH 1");
					return hukamGame.getCard(myOutCards, hukamGame.trumpSuit, "10");
				}
				DebugLog.log("dFFFFFOUTH 2");
				return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
			}
			chosenCard = hukamGame.getLowCard(myOutCards);
			DebugLog.log("dFFFFFOUTH D 2");
			if (chosenCard.contains("10")) {
				DebugLog.log("dFFFFFOUTH DD 2");
				if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
					DebugLog.log("dFFFFFOUTH 3");
					chosenCard = hukamGame.getCardAtLeast(myOutCards, "N", "10");
				} else {
					DebugLog.log("dFFFFFOUTH 4");
				}
			} else {
				DebugLog.log("dFFFFFOUTH 5");
			}
		} else {
			DebugLog.log("dFFFFFOUTH 6");

			if (hukamGame.hasSuit(myOutCards, hukamGame.roundSuit)) {
				DebugLog.log("dFFFFFOUTH 7");

				// Following suit with a big card. In a chaka round where othersHaveTrump is true
				// and lastSuit differs from roundSuit, the seat plays low. A swap card is kept
				// only if it reaches the round rank; otherwise the lowest card is returned at
				// once.
				if (hukamGame.isMyCardBig()) {
					DebugLog.log("dFFFFFOUTH 8");
					DebugLog.log("CCCCCCCCCCCCCC44444444444 111111111111:: MY CARD IS BIG");
					if (hukamGame.isChakaRound()) {
						DebugLog.log("dFFFFFOUTH 9");

						if (hukamGame.othersHaveTrump() && !hukamGame.lastSuit.equals(hukamGame.roundSuit)) {
							DebugLog.log("dFFFFFOUTH 37");
							chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
							if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
								DebugLog.log("dFFFFFOUTH 38");
								chosenCard = hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
								if (hukamGame.getRank(chosenCard) < hukamGame.getRoundRank()) {
									return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
								}
							}
							DebugLog.log("dFFFFFOUTH 39");
						} else {
							DebugLog.log("dFFFFFOUTH 10");

							// Otherwise rank 14 is tried when the hand reaches the round rank,
							// holds the top card, the ace state is 2 and the suit is not flagged
							// as exhausted. Rank 13 follows, with the king state.
							if (hukamGame.roundSuit.equals("K")
									&& hukamGame.hasCardAtLeast(myOutCards, "K", String.valueOf(hukamGame.getRoundRank()))) {
								DebugLog.log("dFFFFFOUTH 11");
								if (hukamGame.hasTopCard(myOutCards, "K")
										&& hukamGame.cardStates.kAceState == 2 && !kSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 12");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
								}
							} else if (hukamGame.roundSuit.equals("L")
									&& hukamGame.hasCardAtLeast(myOutCards, "L", String.valueOf(hukamGame.getRoundRank()))) {
								DebugLog.log("dFFFFFOUTH 13");
								if (hukamGame.hasTopCard(myOutCards, "L")
										&& hukamGame.cardStates.lAceState == 2 && !lSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 14");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
										DebugLog.log("dFFFFFOUTH 15");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
									}
								}
							} else if (hukamGame.roundSuit.equals("S")
									&& hukamGame.hasCardAtLeast(myOutCards, "S", String.valueOf(hukamGame.getRoundRank()))) {
								DebugLog.log("dFFFFFOUTH 16");
								if (hukamGame.hasTopCard(myOutCards, "S")
										&& hukamGame.cardStates.sAceState == 2 && !sSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 17");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
										DebugLog.log("dFFFFFOUTH 18");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
									}
								}
							} else if (hukamGame.roundSuit.equals("F")
									&& hukamGame.hasCardAtLeast(myOutCards, "F", String.valueOf(hukamGame.getRoundRank()))) {
								DebugLog.log("dFFFFFOUTH 19");
								if (hukamGame.hasTopCard(myOutCards, "F")
										&& hukamGame.cardStates.fAceState == 2 && !fSuitExhausted
										&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "14")) {
									DebugLog.log("dFFFFFOUTH 20");
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "14");
								}
							}

							if (hukamGame.roundSuit.equals("K")
									&& hukamGame.hasCardAtLeast(myOutCards, "K", String.valueOf(hukamGame.getRoundRank()))) {
								DebugLog.log("dFFFFFOUTH 21");
								if (hukamGame.hasCard(myOutCards, "K", "13")
										&& hukamGame.cardStates.kKingState == 2 && !kSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 22d");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
										DebugLog.log("dFFFFFOUTH 22");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
									}
								}
							} else if (hukamGame.roundSuit.equals("L")
									&& hukamGame.hasCardAtLeast(myOutCards, "L", String.valueOf(hukamGame.getRoundRank()))) {
								DebugLog.log("dFFFFFOUTH 23");
								if (hukamGame.hasCard(myOutCards, "L", "13")
										&& hukamGame.cardStates.lKingState == 2 && !lSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 24");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
										DebugLog.log("dFFFFFOUTH 25");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
									}
								}
							} else if (hukamGame.roundSuit.equals("S")
									&& hukamGame.hasCardAtLeast(myOutCards, "S", String.valueOf(hukamGame.getRoundRank()))) {
								DebugLog.log("dFFFFFOUTH 26");
								if (hukamGame.hasCard(myOutCards, "S", "13")
										&& hukamGame.cardStates.sKingState == 2 && !sSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 27");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
										DebugLog.log("dFFFFFOUTH 28");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
									}
								}
							} else if (hukamGame.roundSuit.equals("F")
									&& hukamGame.hasCardAtLeast(myOutCards, "F", String.valueOf(hukamGame.getRoundRank()))) {
								DebugLog.log("dFFFFFOUTH 29");
								if (hukamGame.hasCard(myOutCards, "F", "13")
										&& hukamGame.cardStates.fKingState == 2 && !fSuitExhausted) {
									DebugLog.log("dFFFFFOUTH 30");
									if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "13")) {
										DebugLog.log("dFFFFFOUTH 31");
										return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "13");
									}
								}
							}

							DebugLog.log("dFFFFFOUTH 32");
							// Fallback: the highest card of the suit is taken, and the lowest card
							// is returned if the high card is below the round rank. A high card
							// that reaches the round rank is returned at the method end.
							chosenCard = hukamGame.getHighCardOfSuit(myOutCards, hukamGame.roundSuit);

							if (hukamGame.getRank(chosenCard) < hukamGame.getRoundRank()) {
								return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
							}
							if (hukamGame.getRank(chosenCard) >= 12) {
								DebugLog.log("dFFFFFOUTH 33");
								if (hukamGame.getRank(chosenCard) < 10) {
									DebugLog.log("dFFFFFOUTH 34");
									return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
								}
								DebugLog.log("dFFFFFOUTH 35");
							} else {
								DebugLog.log("dFFFFFOUTH 36");
							}
						}
					} else {
						// Big card outside a chaka round: the seat plays low, and swaps a low card
						// containing "10" for getSwapCard's card when hasSwapCard is true.
						DebugLog.log("dFFFFFOUTH 40");
						chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						if (chosenCard.contains("10")) {
							DebugLog.log("dFFFFFOUTH 41 ");
							if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
								DebugLog.log("dFFFFFOUTH 41 4");
								return hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
							}
							DebugLog.log("dFFFFFOUTH 41 5");
						} else {
							DebugLog.log("dFFFFFOUTH 42");
						}
					}
				} else {
					DebugLog.log("CCCCCCCCCCCCCC44444444444 1111111111:: MY CARD IS SMALL");
					DebugLog.log("dFFFFFOUTH 43");

					// Small card with trumpSuit "N". While trump is unopened, a card reaching the
					// round rank is played unless it contains "10", in which case a swap card is
					// preferred. With no reaching card, the seat plays low under the same swap
					// rule.
					if (hukamGame.trumpSuit.equals("N")) {
						DebugLog.log("dFFFFFOUTH 44");
						if (hukamGame.isTrumpUnopened()) {
							DebugLog.log("dFFFFFOUTH 45");
							if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "" + hukamGame.getRoundRank())) {
								DebugLog.log("dFFFFFOUTH 46");
								chosenCard = hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
										"" + hukamGame.getRoundRank());
								if (!chosenCard.contains("10")) {
									return chosenCard;
								}
								DebugLog.log("dFFFFFOUTH 48");
								if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
									DebugLog.log("dFFFFFOUTH 49");
									return hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
								}
								DebugLog.log("dFFFFFOUTH 50");
							} else {
								DebugLog.log("dFFFFFOUTH 47");
								chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
								if (!chosenCard.contains("10")) {
									DebugLog.log("dFFFFFOUTH 51");
								} else {
									DebugLog.log("dFFFFFOUTH 48");
									if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
										DebugLog.log("dFFFFFOUTH 49");
										return hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
									}
									DebugLog.log("dFFFFFOUTH 50");
								}
							}
						} else {
							// Once trump is opened, a card reaching the round rank is returned as
							// is, even a 10. Otherwise the seat plays low, with the swap rule for
							// a "10".
							if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "" + hukamGame.getRoundRank())) {
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
										"" + hukamGame.getRoundRank());
							}
							DebugLog.log("dFFFFFOUTH 52");
							chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
							if (chosenCard.contains("10")) {
								DebugLog.log("dFFFFFOUTH 53");
								if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
									DebugLog.log("dFFFFFOUTH 54");
									return hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
								}
								DebugLog.log("dFFFFFOUTH 55");
							} else {
								DebugLog.log("dFFFFFOUTH 56");
							}
						}
					} else {
						DebugLog.log("dFFFFFOUTH 57");

						// With a trump suit other than "N": if othersHaveTrump is true and the
						// round suit is not trump, the seat plays low, upgrading a "10" to rank 11
						// or more when possible.
						if (hukamGame.othersHaveTrump() && !hukamGame.roundSuit.equals(hukamGame.trumpSuit)) {
							DebugLog.log("dFFFFFOUTH 58");
							chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
							if (chosenCard.contains("10")) {
								DebugLog.log("dFFFFFOUTH 59");
								if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
									DebugLog.log("dFFFFFOUTH 60");
									return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
								}
								DebugLog.log("dFFFFFOUTH 61");
							} else {
								DebugLog.log("dFFFFFOUTH 62");
							}

						} else {
							DebugLog.log("dFFFFFOUTH 63");

							// With trump unopened, a card reaching the round rank is returned;
							// otherwise the seat plays low with the rank 11 upgrade.
							if (hukamGame.isTrumpUnopened()) {
								DebugLog.log("dFFFFFOUTH 64 d ");
								if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "" + hukamGame.getRoundRank())) {
									DebugLog.log("dFFFFFOUTH 64 d");
									return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
											"" + hukamGame.getRoundRank());
								}
								DebugLog.log("dFFFFFOUTH 65 d");
								chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
								if (chosenCard.contains("10")) {
									DebugLog.log("dFFFFFOUTH 66 d");
									if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
										DebugLog.log("dFFFFFOUTH 67 d");
										return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
									}
									DebugLog.log("dFFFFFOUTH 68 d");
								} else {
									DebugLog.log("dFFFFFOUTH 69 d");
								}
							} else {
								DebugLog.log("dFFFFFOUTH 70 d");
								// With trump opened, a card reaching the round rank is played
								// unless it contains "10". Example: round rank 9, getCardAtLeast
								// returns a 10, and the hand also holds a 12; the rank "11" lookup
								// succeeds and is returned, and without it the lowest card is
								// returned.
								if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit,
										String.valueOf(hukamGame.getRoundRank()))) {
									DebugLog.log("dFFFFFOUTH 71 d");
									chosenCard = hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
											String.valueOf(hukamGame.getRoundRank()));

									if (chosenCard.contains("10")) {
										DebugLog.log("dFFFFFOUTH 73");
										if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
											DebugLog.log("dFFFFFOUTH 74");
											return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
										}
										DebugLog.log("dFFFFFOUTH 75");
										return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
									}
									DebugLog.log("dFFFFFOUTH 76");
								} else {
									chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
									DebugLog.log("dFFFFFOUTH 72" + chosenCard);

									if (chosenCard.contains("10")) {
										DebugLog.log("dFFFFFOUTH 73");
										if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
											DebugLog.log("dFFFFFOUTH 74");
											return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
										}
										DebugLog.log("dFFFFFOUTH 75");
									} else {
										DebugLog.log("dFFFFFOUTH 76");
									}
								}
							}
						}
					}
				}
			} else {
				// Void in the round suit with trumpSuit "N": that suit's 10 from getBestSuit if
				// held, else its lowest card.
				if (hukamGame.trumpSuit.equals("N")) {
					String suit = hukamGame.getBestSuit(myOutCards);
					if (hukamGame.hasCard(myOutCards, suit, "10")) {
						DebugLog.log("TTTTTTTT 31");
						return hukamGame.getCard(myOutCards, suit, "10");
					}
					DebugLog.log("TTTTTTTT 32");
					return hukamGame.getLowCardOfSuit(myOutCards, suit);
				}

				// In a chaka round while holding trump, the lowest trump is played if no other
				// seat has trump.
				if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit) && hukamGame.isChakaRound()) {
					if (!hukamGame.othersHaveTrump()) {
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
					}
					// Otherwise a trump reaching the round rank is played. Example: round rank 8,
					// and getCardAtLeast returns the trump 10. With a trump 12 in hand, the rank
					// "11" lookup is returned; if not, getLeadCardOfSuit decides, and if it also
					// gives a 10, the lowest trump is played.
					if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRoundRank())) {
						String trumpCard = hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit,
								"" + hukamGame.getRoundRank());
						// avoid giving away the 10 of trump when another card will do
						if (hukamGame.getRank(trumpCard) == 10) {
							if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "11")) {
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit, "11");
							}
							trumpCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
							if (hukamGame.getRank(trumpCard) == 10) {
								return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
							}
						}
						return trumpCard;
					}
				}

				// Void with a big card: a dump card is shed if hasDumpCard allows; otherwise the
				// trump lead card is played.
				if (hukamGame.isMyCardBig()) {
					DebugLog.log("CCCCCCCCCCCCCC44444444444 2222222222222:: MY CARD IS BIG");
					DebugLog.log("dFFFFFOUTH 77");
					if (hukamGame.hasDumpCard(myOutCards)) {
						DebugLog.log("dFFFFFOUTH 78");
						return hukamGame.getDumpCard(myOutCards);
					}
					DebugLog.log("dFFFFFOUTH 79");
					return hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
				}

				DebugLog.log("CCCCCCCCCCCCCC44444444444 22222222222222:: MY CARD IS SMALL");
				DebugLog.log("dFFFFFOUTH 80");

				if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
					DebugLog.log("dFFFFFOUTH 81");
					if (hukamGame.othersHaveTrump()) {
						DebugLog.log("dFFFFFOUTH 82");

						// Small card, holding trump, with othersHaveTrump true. In a chaka round
						// the seat finds the highest trump already in roundCards and plays a trump
						// of at least that rank; for example, a trump 11 in the round means
						// looking up "11" in the hand. Failing that, the trump lead card is used,
						// and one containing "10" becomes getCardAtLeast with "N" and "10".
						if (hukamGame.isChakaRound()) {
							DebugLog.log("dFFFFFOUTH 83");
							String thaka = hukamGame.getHighCardOfSuit(hukamGame.roundCards, hukamGame.trumpSuit);
							if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRank(thaka))) {
								DebugLog.log("dFFFFFOUTH 84");
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit,
										"" + hukamGame.getRank(thaka));
							}
							DebugLog.log("dFFFFFOUTH 85");
							chosenCard = hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
							if (chosenCard.contains("10")) {
								DebugLog.log("dFFFFFOUTH 86");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("dFFFFFOUTH 87");
						} else {
							// Outside a chaka round the lowest card overall is played, and one
							// containing "10" becomes getCardAtLeast with "N" and "10".
							chosenCard = hukamGame.getLowCard(myOutCards);
							DebugLog.log("dFFFFFOUTH 88");
							if (chosenCard.contains("10")) {
								DebugLog.log("dFFFFFOUTH 89");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("dFFFFFOUTH 90");
						}
					} else {
						DebugLog.log("dFFFFFOUTH 91");
						// No other seat has trump, so the seat plays its trump 10 if held and
						// otherwise its lowest trump.
						if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
							DebugLog.log("dFFFFFOUTH 92");
							return hukamGame.getCard(myOutCards, hukamGame.trumpSuit, "10");
						}
						DebugLog.log("dFFFFFOUTH 93");
						if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
							DebugLog.log("dFFFFFOUTH 94");
							return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
						}
						DebugLog.log("dFFFFFOUTH 95");
						chosenCard = hukamGame.getLowCard(myOutCards);
						if (chosenCard.contains("10")) {
							DebugLog.log("dFFFFFOUTH 96");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("dFFFFFOUTH 97");
					}
				} else {
					DebugLog.log("dFFFFFOUTH 98");
					// Holding no trump: the lowest card is played, replaced by a card of rank 10
					// or more under "N" when it contains "10" and such a card exists.
					chosenCard = hukamGame.getLowCard(myOutCards);
					if (chosenCard.contains("10")) {
						DebugLog.log("dFFFFFOUTH 99");

						if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
							DebugLog.log("dFFFFFOUTH 100");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("dFFFFFOUTH 101");
					} else {
						DebugLog.log("dFFFFFOUTH 102");
					}
				}
			}
		}

		return chosenCard;
	}

	/*
	 * Card played when this seat plays fifth in the round; myTrumpCards are
	 * the cards of the seat that plays after this one.
	 */
	private String pickFifthCard(ArrayList<String> myOutCards, ArrayList<String> myTrumpCards) {

		// Same setup as the other pick methods. myTrumpCards is only read through hasCardAtLeast
		// in the chaka branch below.
		String chosenCard = "", myhighestcard = myOutCards.get(0);

		DebugLog.log("IIIIIIIIIII getFourthTurnCard::isOpenHukamRound "
				+ GameState.isOpenHukamRound);
		DebugLog.log("dFifth 1");

		// Open-round rule shared with the fourth and last seats, returning directly once a trump
		// or replacement card is found.
		if (GameState.isOpenHukamRound) {
			DebugLog.log("dFifth 2");
			GameState.isOpenHukamRound = false;

			if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
				DebugLog.log("dFifth 3");
				if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
					DebugLog.log("dFifth 4");
					return hukamGame.getCard(myOutCards, hukamGame.trumpSuit, "10");
				}
				DebugLog.log("dFifth 5");
				return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
			}
			DebugLog.log("dFifth 6");
			chosenCard = hukamGame.getLowCard(myOutCards);
			if (chosenCard.contains("10")) {
				DebugLog.log("dFifth 7");
				if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
					DebugLog.log("dFifth 8");
					return hukamGame.getCardAtLeast(myOutCards, "N", "10");
				}
				DebugLog.log("dFifth 9");
			} else {
				DebugLog.log("dFifth 10");
			}
		} else {
			DebugLog.log("dFifth 11");
			if (hukamGame.hasSuit(myOutCards, hukamGame.roundSuit)) {
				DebugLog.log("dFifth 12");

				if (hukamGame.isMyCardBig()) {
					DebugLog.log("dFifth 13");

					// Big card in a chaka round with othersHaveTrump true: the next seat's hand
					// decides. If it holds trump reaching the round rank, this seat plays low and
					// lifts a "10" to rank 11 or more. If not, the seat plays its round-suit 10,
					// or else low.
					if (hukamGame.isChakaRound()) {
						DebugLog.log("dFifth 14");

						if (hukamGame.othersHaveTrump()) {
							if (hukamGame.hasCardAtLeast(myTrumpCards, hukamGame.trumpSuit, "" + hukamGame.getRoundRank())) {
								String lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
								if (lowCard.contains("10")
										&& hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
									return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
								}
								return lowCard;
							}
							if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
								return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
							}
							String lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
							if (lowCard.contains("10")
									&& hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
							}
							return lowCard;
						}

						// When no other seat has trump, the test becomes whether the next seat can
						// reach the round rank in the round suit. The same low-or-10 choice
						// follows.
						if (hukamGame.hasCardAtLeast(myTrumpCards, hukamGame.roundSuit, "" + hukamGame.getRoundRank())) {
							String lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
							if (lowCard.contains("10")
									&& hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
							}
							return lowCard;
						}
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
						String lowCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						if (lowCard.contains("10")
								&& hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
							return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
						}
						return lowCard;
					}

					// Non-chaka, big card: when roundCards holds the round suit's top card, the
					// seat plays the 10 if it holds the top card with ace state 2, controls the
					// suit, or the ace state is 3. Since && binds before ||, the exhausted flag
					// guards only the state 3 alternative.
					if (hukamGame.hasTopCard(hukamGame.roundCards, hukamGame.roundSuit)) {
						if (hukamGame.roundSuit.equals("K")) {
							DebugLog.log("dFifth 115");
							if (hukamGame.hasTopCard(myOutCards, "K") && hukamGame.cardStates.kAceState == 2
									|| hukamGame.controlsSuit("K", myOutCards)
									|| hukamGame.cardStates.kAceState == 3 && !kSuitExhausted) {
								DebugLog.log("dFifth 116");
								if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
								}
							}
						} else if (hukamGame.roundSuit.equals("L")) {
							DebugLog.log("dFifth 117");
							if (hukamGame.hasTopCard(myOutCards, "L") && hukamGame.cardStates.lAceState == 2
									|| hukamGame.controlsSuit("L", myOutCards)
									|| hukamGame.cardStates.lAceState == 3 && !lSuitExhausted) {
								DebugLog.log("dFifth 118");
								if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
								}
							}
						} else if (hukamGame.roundSuit.equals("S")) {
							DebugLog.log("dFifth 120");
							if (hukamGame.hasTopCard(myOutCards, "S") && hukamGame.cardStates.sAceState == 2
									|| hukamGame.controlsSuit("S", myOutCards)
									|| hukamGame.cardStates.sAceState == 3 && !sSuitExhausted) {
								DebugLog.log("dFifth 121");
								if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
								}
							}
						} else if (hukamGame.roundSuit.equals("F")) {
							DebugLog.log("dFifth 123");
							if (hukamGame.hasTopCard(myOutCards, "F") && hukamGame.cardStates.fAceState == 2
									|| hukamGame.controlsSuit("F", myOutCards)
									|| hukamGame.cardStates.fAceState == 3 && !fSuitExhausted) {
								DebugLog.log("dFifth 124");
								if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
									return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
								}
							}
						}
					}

					// If the first or the third round card is of the trump suit, the round-suit 10
					// is played at once. roundCards must hold at least three entries here, or
					// get(2) throws IndexOutOfBoundsException.
					if ((hukamGame.getSuit(hukamGame.roundCards.get(0)).equals(hukamGame.trumpSuit)
							|| hukamGame.getSuit(hukamGame.roundCards.get(2)).equals(hukamGame.trumpSuit))
							&& hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
						return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
					}

					DebugLog.log("dFifth 44");
					// The 10-or-low branch runs when neither the first nor the third round card is
					// the winning card, or when the hand cannot reach the round rank. The
					// comparisons are by String reference against getWinningCard's result, so a
					// round card counts as winning only when that same object is returned.
					if (hukamGame.roundCards.get(0) != hukamGame.getWinningCard(hukamGame.roundCards)
							&& hukamGame.roundCards.get(2) != hukamGame.getWinningCard(hukamGame.roundCards)
							|| !hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit,
									String.valueOf(hukamGame.getRoundRank()))) {
						DebugLog.log("dFifth 62");
						if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
							return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
						}
						chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						if (chosenCard.contains("10")) {
							DebugLog.log("dFifth 63");
							if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
								DebugLog.log("dFifth 64");
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
							}
							DebugLog.log("dFifth 65");
						} else {
							DebugLog.log("dFifth 66");
						}
					} else {
						DebugLog.log("dFifth 45");
						// Otherwise a card reaching the round rank is chosen. If the winning first
						// or third card has the same rank, the seat plays low instead. Example:
						// winning first card rank 12 and getCardAtLeast also returns rank 12; the
						// ranks are equal, so getLowCardOfSuit replaces it.
						chosenCard = hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
								String.valueOf(hukamGame.getRoundRank()));
						DebugLog.log("dFifth 46");
						if (hukamGame.roundCards.get(0) == hukamGame.getWinningCard(hukamGame.roundCards)) {
							DebugLog.log("dFifth 47");
							if (hukamGame.getRank(chosenCard) != hukamGame.getRank(hukamGame.roundCards.get(0))) {
								DebugLog.log("dFifth 48");
							} else {
								DebugLog.log("dFifth 49");
								chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
								if (chosenCard.contains("10")) {
									DebugLog.log("dFifth 50");
									if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
										DebugLog.log("dFifth 51");
										return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
									}
									DebugLog.log("dFifth 52");
								} else {
									DebugLog.log("dFifth 53");
								}
							}
						} else if (hukamGame.roundCards.get(2) == hukamGame.getWinningCard(hukamGame.roundCards)) {
							DebugLog.log("dFifth 54");
							if (hukamGame.getRank(chosenCard) != hukamGame.getRank(hukamGame.roundCards.get(2))) {
								DebugLog.log("dFifth 55");
							} else {
								chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
								DebugLog.log("dFifth 56");
								if (chosenCard.contains("10")) {
									DebugLog.log("dFifth 57");
									if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
										DebugLog.log("dFifth 58");
										// In the third-card case, when the rank 11-or-more card
										// would be a "14" and controlsSuit holds, the low card
										// containing "10" is returned instead of spending that
										// card.
										if (hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11").contains("14")) {
											if (hukamGame.controlsSuit(hukamGame.roundSuit, myOutCards)) {
												return chosenCard;
											}
											return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
										}
										return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
									}
									DebugLog.log("dFifth 59");
								} else {
									DebugLog.log("dFifth 60");
								}
							}
						} else {
							DebugLog.log("dFifth 61");
						}
					}
				} else {
					DebugLog.log("dFifth 67");
					// Small card: when the hand reaches the round rank and either no other seat
					// has trump or the round suit is trump, the reaching card is played. A "10" is
					// lifted to rank 11 or more when possible; otherwise the seat plays low with
					// the same lift.
					if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit,
							String.valueOf(hukamGame.getRoundRank()))
							&& (!hukamGame.othersHaveTrump() || hukamGame.roundSuit.equals(hukamGame.trumpSuit))) {
						DebugLog.log("dFifth 68");
						chosenCard = hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
								String.valueOf(hukamGame.getRoundRank()));
						if (!chosenCard.contains("10")) {
							return chosenCard;
						}
						DebugLog.log("dFifth 70");
						if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
							DebugLog.log("dFifth 71");
							return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
						}
						DebugLog.log("dFifth 72");
					} else {
						chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
						DebugLog.log("dFifth 69");
						if (!chosenCard.contains("10")) {
							DebugLog.log("dFifth 73");
						} else {
							DebugLog.log("dFifth 70");
							if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
								DebugLog.log("dFifth 71");
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
							}
							DebugLog.log("dFifth 72");
						}
					}
				}
			} else {
				DebugLog.log("dFifth 74");
				// Void in the round suit with trumpSuit "N": the getBestSuit 10 if held, else that
				// suit's lowest card.
				if (hukamGame.trumpSuit.equals("N")) {
					String suit = hukamGame.getBestSuit(myOutCards);
					if (hukamGame.hasCard(myOutCards, suit, "10")) {
						DebugLog.log("TTTTTTTT 31");
						return hukamGame.getCard(myOutCards, suit, "10");
					}
					DebugLog.log("TTTTTTTT 32");
					return hukamGame.getLowCardOfSuit(myOutCards, suit);
				}

				// Void but holding trump, with othersHaveTrump true, in a chaka round: a big card
				// sheds a dump card or the trump lead card. A small card must reach the highest
				// trump already in roundCards, else the seat plays its lowest card.
				if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
					DebugLog.log("dFifth 75");
					if (hukamGame.othersHaveTrump()) {
						DebugLog.log("dFifth 76");
						if (hukamGame.isChakaRound()) {
							DebugLog.log("dFifth 77");
							if (hukamGame.isMyCardBig()) {
								if (hukamGame.hasDumpCard(myOutCards)) {
									return hukamGame.getDumpCard(myOutCards);
								}
								return hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
							}
							String thaka = hukamGame.getHighCardOfSuit(hukamGame.roundCards, hukamGame.trumpSuit);
							if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRank(thaka))) {
								DebugLog.log("dFifth 78");
								return hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit,
										"" + hukamGame.getRank(thaka));
							}
							DebugLog.log("dFifth 79");
							chosenCard = hukamGame.getLowCard(myOutCards);
							if (chosenCard.contains("10")) {
								DebugLog.log("dFifth 80");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("dFifth 81");
						} else {
							DebugLog.log("dFifth 82");
							chosenCard = hukamGame.getLowCard(myOutCards);
							if (chosenCard.contains("10")) {
								DebugLog.log("dFifth 83");
								return hukamGame.getCardAtLeast(myOutCards, "N", "10");
							}
							DebugLog.log("dFifth 84");
						}
					} else {
						// No other seat has trump: the seat plays its trump 10 if held, else its
						// lowest trump.
						DebugLog.log("dFifth 85");
						if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
							DebugLog.log("dFifth 86");
							return hukamGame.getCard(myOutCards, hukamGame.trumpSuit, "10");
						}
						DebugLog.log("dFifth 87");
						if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
							DebugLog.log("dFifth 88");
							return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
						}
						DebugLog.log("dFifth 89");
						chosenCard = hukamGame.getLowCard(myOutCards);
						if (chosenCard.contains("10")) {
							DebugLog.log("dFifth 90");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("dFifth 91");
					}
				} else {
					hukamGame.getLowCard(myOutCards);
					DebugLog.log("dFifth 92");
					// Holding neither suit, a big card sheds a dump card only if the round suit's
					// exhausted flag is false. Example: roundSuit K with kSuitExhausted false
					// gives hasDumpCard; with kSuitExhausted true the S and F tests fail on the
					// suit code, the L test is false, and the whole condition is false.
					if (hukamGame.isMyCardBig()
							&& (hukamGame.roundSuit.equals("K") && !kSuitExhausted ? hukamGame.hasDumpCard(myOutCards)
									: hukamGame.roundSuit.equals("S") && !sSuitExhausted ? hukamGame.hasDumpCard(myOutCards)
									: hukamGame.roundSuit.equals("F") && !fSuitExhausted ? hukamGame.hasDumpCard(myOutCards)
									: hukamGame.roundSuit.equals("L") && !lSuitExhausted && hukamGame.hasDumpCard(myOutCards))) {
						return hukamGame.getDumpCard(myOutCards);
					}
					// Otherwise the card is taken from getLowCard, and the 10 check below may
					// still replace it.
					chosenCard = hukamGame.getLowCard(myOutCards);
					if (chosenCard.contains("10")) {
						DebugLog.log("dFifth 93");
						if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
							DebugLog.log("dFifth 94");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("dFifth 95");
					} else {
						DebugLog.log("dFifth 96");
					}
				}
			}
		}

		// Fall-through paths return the last card stored in chosenCard.
		return chosenCard;
	}

	/*
	 * Card played when this seat plays last in the round.
	 */
	private String pickLastCard(ArrayList<String> myOutCards) {

		// Same setup as the other pick methods. The extra isMyCardBig call below only feeds the
		// log line.
		String chosenCard = "", myhighestcard = myOutCards.get(0);

		DebugLog.log("IIIIIIIIIII getFourthTurnCard::isOpenHukamRound "
				+ GameState.isOpenHukamRound);
		DebugLog.log("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww:::::: "
				+ hukamGame.isMyCardBig());

		// Open-round rule: the trump 10, else the lowest trump, else the lowest card with the "10"
		// replacement; the result is returned at the method end.
		if (GameState.isOpenHukamRound) {
			GameState.isOpenHukamRound = false;
			if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
				if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
					DebugLog.log("FFFFFOUTH 1");
					chosenCard = hukamGame.getCard(myOutCards, hukamGame.trumpSuit, "10");
				} else {
					DebugLog.log("FFFFFOUTH 2");
					chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
				}
			} else {
				chosenCard = hukamGame.getLowCard(myOutCards);
				if (chosenCard.contains("10")) {
					if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
						DebugLog.log("FFFFFOUTH 3");
						chosenCard = hukamGame.getCardAtLeast(myOutCards, "N", "10");
					} else {
						DebugLog.log("FFFFFOUTH 4");
					}

				} else {
					DebugLog.log("FFFFFOUTH 5");
				}
			}
		} else if (hukamGame.hasSuit(myOutCards, hukamGame.roundSuit)) {

			// As the last to play with a big card, the seat plays its round-suit 10 if held, else
			// its lowest card of the suit.
			if (hukamGame.isMyCardBig()) {
				DebugLog.log("CCCCCCCCCCCCCC44444444444 111111111111:: MY CARD IS BIG");
				if (hukamGame.hasCard(myOutCards, hukamGame.roundSuit, "10")) {
					DebugLog.log("FFFFFOUTH 6");
					return hukamGame.getCard(myOutCards, hukamGame.roundSuit, "10");
				}
				DebugLog.log("FFFFFOUTH 7");
				return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
			}

			DebugLog.log("CCCCCCCCCCCCCC44444444444 1111111111:: MY CARD IS SMALL");

			// Small card with trumpSuit "N". If trump is unopened, a card reaching the round rank
			// is returned. Otherwise the seat plays low, with a swap card replacing a low "10".
			if (hukamGame.trumpSuit.equals("N")) {
				if (hukamGame.isTrumpUnopened()) {

					if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "" + hukamGame.getRoundRank())) {
						DebugLog.log("FFFFFOUTH 8");
						return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
								"" + hukamGame.getRoundRank());
					}
					chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);

					if (chosenCard.contains("10")) {
						if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
							DebugLog.log("FFFFFOUTH 9");
							return hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
						}
						DebugLog.log("FFFFFOUTH 91");
					} else {
						DebugLog.log("FFFFFOUTH 92");
					}

				} else {
					chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);

					if (chosenCard.contains("10")) {
						if (hukamGame.hasSwapCard(myOutCards, hukamGame.roundSuit)) {
							DebugLog.log("FFFFFOUTH 10");
							return hukamGame.getSwapCard(myOutCards, hukamGame.roundSuit);
						}
						DebugLog.log("FFFFFOUTH 101");
					} else {
						DebugLog.log("FFFFFOUTH 102");
					}

				}

			} else if (hukamGame.othersHaveTrump() && !hukamGame.roundSuit.equals(hukamGame.trumpSuit)) {

				// With othersHaveTrump true in a side-suit round, the seat plays low and lifts a
				// "10" to rank 11 or more when possible.
				chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);
				if (chosenCard.contains("10")) {
					if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
						DebugLog.log("FFFFFOUTH 11");
						return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
					}
					DebugLog.log("FFFFFOUTH 12");
				} else {
					DebugLog.log("FFFFFOUTH 13");
				}

			} else if (hukamGame.isTrumpUnopened()) {

				// Trump unopened: the seat reaches the round rank if it can, else plays low with
				// the rank 11 lift.
				if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "" + hukamGame.getRoundRank())) {
					DebugLog.log("FFFFFOUTH 14");
					return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit,
							"" + hukamGame.getRoundRank());
				}
				chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);

				if (chosenCard.contains("10")) {
					if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
						DebugLog.log("FFFFFOUTH 15");
						return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
					}
					DebugLog.log("FFFFFOUTH 151");
				} else {
					DebugLog.log("FFFFFOUTH 152");
				}

			} else {
				// Every remaining case plays low, again with the rank 11 lift for a card
				// containing "10".
				chosenCard = hukamGame.getLowCardOfSuit(myOutCards, hukamGame.roundSuit);

				if (chosenCard.contains("10")) {
					if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.roundSuit, "11")) {
						DebugLog.log("FFFFFOUTH 16");
						return hukamGame.getCardAtLeast(myOutCards, hukamGame.roundSuit, "11");
					}
					DebugLog.log("FFFFFOUTH 161");
				} else {
					DebugLog.log("FFFFFOUTH 162");
				}

			}
		} else {
			// Void in the round suit with trumpSuit "N": that suit's 10 from getBestSuit if held,
			// else its lowest card.
			if (hukamGame.trumpSuit.equals("N")) {
				String suit = hukamGame.getBestSuit(myOutCards);
				if (hukamGame.hasCard(myOutCards, suit, "10")) {
					DebugLog.log("TTTTTTTT 31");
					return hukamGame.getCard(myOutCards, suit, "10");
				}
				DebugLog.log("TTTTTTTT 32");
				return hukamGame.getLowCardOfSuit(myOutCards, suit);
			}

			// Void with a big card: a dump card if hasDumpCard allows, else the trump lead card.
			if (hukamGame.isMyCardBig()) {
				DebugLog.log("CCCCCCCCCCCCCC44444444444 2222222222222:: MY CARD IS BIG");

				if (hukamGame.hasDumpCard(myOutCards)) {
					DebugLog.log("FFFFFOUTH 17");
					return hukamGame.getDumpCard(myOutCards);
				}
				DebugLog.log("FFFFFOUTH 18");
				return hukamGame.getLeadCardOfSuit(myOutCards, hukamGame.trumpSuit);
			}

			// In a chaka round the last seat, holding trump, plays its lowest trump if nobody else
			// holds trump. Otherwise it plays the first trump reaching the round rank.
			if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit) && hukamGame.isChakaRound()) {
				if (!hukamGame.othersHaveTrump()) {
					return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
				}
				if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRoundRank())) {
					return hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRoundRank());
				}
			}

			DebugLog.log("CCCCCCCCCCCCCC44444444444 22222222222222:: MY CARD IS SMALL");
			// Small card, holding trump, with othersHaveTrump true. In a chaka round the seat must
			// reach the highest trump already in roundCards; otherwise, as outside a chaka round,
			// it plays the lowest card, with a "10" replaced through getCardAtLeast "N" "10".
			if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {

				if (hukamGame.othersHaveTrump()) {
					if (hukamGame.isChakaRound()) {
						String thaka = hukamGame.getHighCardOfSuit(hukamGame.roundCards, hukamGame.trumpSuit);
						if (hukamGame.hasCardAtLeast(myOutCards, hukamGame.trumpSuit, "" + hukamGame.getRank(thaka))) {
							DebugLog.log("FFFFFOUTH 19");
							return hukamGame.getCardAtLeast(myOutCards, hukamGame.trumpSuit,
									"" + hukamGame.getRank(thaka));
						}
						chosenCard = hukamGame.getLowCard(myOutCards);
						if (chosenCard.contains("10")) {
							DebugLog.log("FFFFFOUTH 20");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("FFFFFOUTH 21");
					} else {
						chosenCard = hukamGame.getLowCard(myOutCards);
						if (chosenCard.contains("10")) {
							DebugLog.log("FFFFFOUTH 22");
							return hukamGame.getCardAtLeast(myOutCards, "N", "10");
						}
						DebugLog.log("FFFFFOUTH 23");
					}
				} else {
					// No other seat has trump: the seat plays its trump 10 if held, else its
					// lowest trump.
					if (hukamGame.hasCard(myOutCards, hukamGame.trumpSuit, "10")) {
						DebugLog.log("FFFFFOUTH 24");
						return hukamGame.getCard(myOutCards, hukamGame.trumpSuit, "10");
					}
					if (hukamGame.hasSuit(myOutCards, hukamGame.trumpSuit)) {
						DebugLog.log("FFFFFOUTH 25");
						return hukamGame.getLowCardOfSuit(myOutCards, hukamGame.trumpSuit);
					}
					chosenCard = hukamGame.getLowCard(myOutCards);
					if (chosenCard.contains("10")) {
						DebugLog.log("FFFFFOUTH 26");
						return hukamGame.getCardAtLeast(myOutCards, "N", "10");
					}
					DebugLog.log("FFFFFOUTH 27");
				}

			} else {
				// Holding no trump: the lowest card, with the usual "10" replacement when a card
				// of rank 10 or more exists under "N".
				chosenCard = hukamGame.getLowCard(myOutCards);
				if (chosenCard.contains("10")) {
					if (hukamGame.hasCardAtLeast(myOutCards, "N", "10")) {
						DebugLog.log("FFFFFOUTH 28");
						return hukamGame.getCardAtLeast(myOutCards, "N", "10");
					}
					DebugLog.log("FFFFFOUTH 29");
				} else {
					DebugLog.log("FFFFFOUTH 30");
				}
			}
		}

		return chosenCard;
	}

	/**
	 * Sets the four suit flags to GameState's default value and leaves trumpOutstanding unchanged.
	 * chooseCard calls it when isTrumpFlagged finds the round suit marked in the opening seat's
	 * flags, overriding whatever updateSuitFlags merged before.
	 */
	private void initSuitFlags()
	{
		boolean suitFlag = hukamGame.getSuitFlagDefault();

		kSuitExhausted = suitFlag;
		lSuitExhausted = suitFlag;
		fSuitExhausted = suitFlag;
		sSuitExhausted = suitFlag;
	}

	/*
	 * suitFlags are ordered K, L, F, S
	 */
	private boolean updateSuitFlags(boolean []suitFlags)
	{
		//if any of the suit has been marked, mark our copy too

		if(!kSuitExhausted)
		kSuitExhausted = suitFlags[0];

		// Each flag is merged with OR semantics: a flag already true stays true, and a false one
		// takes the incoming value, so repeated calls within one chooseCard accumulate. Example:
		// local K false and L true, incoming {true,false,false,false}; the result is K true and L
		// still true. The array needs at least four entries.
		if(!lSuitExhausted)
		lSuitExhausted = suitFlags[1];

		if(!fSuitExhausted)
			fSuitExhausted = suitFlags[2];

		if(!sSuitExhausted)
		sSuitExhausted = suitFlags[3];

		/*
		now take over the flag of the round suit
		*/
		if(hukamGame.roundSuit.equals("K"))
		{
			// trumpOutstanding copies the merged flag of the current round suit. A roundSuit
			// outside the four codes leaves it unchanged.
			trumpOutstanding = kSuitExhausted;
		}
		else if(hukamGame.roundSuit.equals("F"))
		{
			trumpOutstanding = fSuitExhausted;
		}

		else if(hukamGame.roundSuit.equals("S"))
		{
			trumpOutstanding = sSuitExhausted;
		}

		else if(hukamGame.roundSuit.equals("L"))
		{
			trumpOutstanding = lSuitExhausted;
		}
		else {
			return false;
		}

		// The result is false on every path, and chooseCard calls this only for its effect on the
		// fields.
		return false;
	}

	/**
	 * Reads the flag array at the round suit's index, using the same K, L, F, S order as
	 * updateSuitFlags; any other roundSuit yields false. Example: roundSuit "F" returns
	 * tmpSuitFlag[2].
	 */
	private boolean isTrumpFlagged(boolean[] tmpSuitFlag) {
		if (hukamGame.roundSuit.equals("K")) {
			return tmpSuitFlag[0];
		} else if (hukamGame.roundSuit.equals("L")) {
			return tmpSuitFlag[1];
		} else if (hukamGame.roundSuit.equals("F")) {
			return tmpSuitFlag[2];
		} else if (hukamGame.roundSuit.equals("S")) {
			return tmpSuitFlag[3];
		}

		return false;
	}

	/*
	 * Chooses the card for the given seat, based on which seat opened the round.
	 */
	public String chooseCard(int physicalSeat) {

		// All flags start false on each call, so nothing carries over between calls. The merges
		// below rebuild them from other seats' flag arrays for this decision only.
		kSuitExhausted = false;
		lSuitExhausted = false;
		sSuitExhausted = false;
		fSuitExhausted = false;
		trumpOutstanding = false;

		// Seats play in the fixed cycle left2, top, right2, right, my, left, and the caller's
		// position is its distance from firstSeat in that cycle. Example: physicalSeat left with
		// firstSeat right2 places left fourth (right2, right, my, left), so pickFourthCard runs.
		if (physicalSeat == hukamGame.leftSeat) {
			DebugLog.log("DF Left seat");
			if (hukamGame.firstSeat == hukamGame.leftSeat) {
				DebugLog.log("DF first Left seat");
				return pickLeadCard(hukamGame.leftCards);

			} else if(hukamGame.firstSeat == hukamGame.left2Seat)
			{
				DebugLog.log("DF first Left2 seat");
				return pickLastCard(hukamGame.leftCards);
			}

			else if(hukamGame.firstSeat == hukamGame.topSeat)
			{
				DebugLog.log("DF first Top seat");
				updateSuitFlags(hukamGame.topSuitFlags);
				// In fifth place the next hand in the cycle, here left2Cards, is passed as well,
				// so pickFifthCard can check what the seat after this one holds.
				return pickFifthCard(hukamGame.leftCards, hukamGame.left2Cards);
			}

			else if(hukamGame.firstSeat == hukamGame.right2Seat)
			{
				DebugLog.log("DF first Right2 seat");
				updateSuitFlags(hukamGame.topSuitFlags);
				// If the opening seat's flags mark the round suit, the merged flags are reset to
				// the GameState default before the card is chosen.
				if(isTrumpFlagged(hukamGame.right2SuitFlags))
					initSuitFlags();

				return pickFourthCard(hukamGame.leftCards);
			}

			else if(hukamGame.firstSeat == hukamGame.rightSeat)
			{
				DebugLog.log("DF first Right seat");
				updateSuitFlags(hukamGame.topSuitFlags);
				updateSuitFlags(hukamGame.rightSuitFlags);

				return pickThirdCard(hukamGame.leftCards);
			}

			else if(hukamGame.firstSeat == hukamGame.mySeat)
			{
				DebugLog.log("DF first myseast seat");
				updateSuitFlags(hukamGame.topSuitFlags);
				updateSuitFlags(hukamGame.rightSuitFlags);
				if(isTrumpFlagged(hukamGame.mySuitFlags))
					initSuitFlags();

				return pickSecondCard(hukamGame.leftCards);
			}

		} else if (physicalSeat == hukamGame.topSeat)
		{
			DebugLog.log("DF 1 first top seat");
			if (hukamGame.firstSeat == hukamGame.topSeat) {
				DebugLog.log("DF 1 first top seat");
				return pickLeadCard(hukamGame.topCards);

			}
			else if(hukamGame.firstSeat == hukamGame.right2Seat)
			{
				DebugLog.log("DF 1 first Right2 seat");
				return pickLastCard(hukamGame.topCards);
			}

			else if(hukamGame.firstSeat == hukamGame.rightSeat)
			{
				DebugLog.log("DF 1 first Right seat");
				updateSuitFlags(hukamGame.rightSuitFlags);
				// Fifth place for top: right2 follows top in the cycle, so right2Cards is the next
				// hand.
				return pickFifthCard(hukamGame.topCards, hukamGame.right2Cards);
			}

			else if(hukamGame.firstSeat == hukamGame.mySeat)
			{
				DebugLog.log("DF 1 first myseat seat");
				updateSuitFlags(hukamGame.rightSuitFlags);

				if(isTrumpFlagged(hukamGame.mySuitFlags))
					initSuitFlags();

				return pickFourthCard(hukamGame.topCards);
			}

			else if(hukamGame.firstSeat == hukamGame.leftSeat)
			{
				DebugLog.log("DF 1 first left seat");
				updateSuitFlags(hukamGame.rightSuitFlags);
				updateSuitFlags(hukamGame.leftSuitFlags);

				return pickThirdCard(hukamGame.topCards);
			}

			else if(hukamGame.firstSeat == hukamGame.left2Seat)
			{
				DebugLog.log("DF 1 first left2 seat");
				updateSuitFlags(hukamGame.rightSuitFlags);
				updateSuitFlags(hukamGame.leftSuitFlags);
				if(isTrumpFlagged(hukamGame.left2SuitFlags))
					initSuitFlags();

				return pickSecondCard(hukamGame.topCards);
			}

		} else if (physicalSeat == hukamGame.rightSeat) {
			DebugLog.log("DF 2 first Right seat");
			if (hukamGame.firstSeat == hukamGame.rightSeat) {
				DebugLog.log("DF 2 first Right seat");
				return pickLeadCard(hukamGame.rightCards);

			}
			else if(hukamGame.firstSeat == hukamGame.mySeat)
			{
				DebugLog.log("DF 2 first myseat seat");
				return pickLastCard(hukamGame.rightCards);
			}

			else if(hukamGame.firstSeat == hukamGame.leftSeat)
			{
				DebugLog.log("DF 2 first left seat");
				updateSuitFlags(hukamGame.leftSuitFlags);
				// Fifth place for right: mySeat follows right in the cycle, so myCards is the next
				// hand.
				return pickFifthCard(hukamGame.rightCards, hukamGame.myCards);
			}

			else if(hukamGame.firstSeat == hukamGame.left2Seat)
			{
				DebugLog.log("DF 2 first left2 seat");
				updateSuitFlags(hukamGame.leftSuitFlags);

				if(isTrumpFlagged(hukamGame.left2SuitFlags))
					initSuitFlags();

				return pickFourthCard(hukamGame.rightCards);
			}

			else if(hukamGame.firstSeat == hukamGame.topSeat)
			{
				DebugLog.log("DF 2 first Top seat");
				updateSuitFlags(hukamGame.leftSuitFlags);
				updateSuitFlags(hukamGame.topSuitFlags);

				return pickThirdCard(hukamGame.rightCards);
			}

			else if(hukamGame.firstSeat == hukamGame.right2Seat)
			{
				DebugLog.log("DF 2 first Right2 seat");
				updateSuitFlags(hukamGame.leftSuitFlags);
				updateSuitFlags(hukamGame.topSuitFlags);
				if(isTrumpFlagged(hukamGame.right2SuitFlags))
				initSuitFlags();

				return pickSecondCard(hukamGame.rightCards);
			}

		} else if (physicalSeat == hukamGame.left2Seat) {
			DebugLog.log("DF 3 first Left2 seat");
			if (hukamGame.firstSeat == hukamGame.left2Seat) {
				DebugLog.log("DF 3 first Left2 seat");
				return pickLeadCard(hukamGame.left2Cards);

			}

			else if(hukamGame.firstSeat == hukamGame.topSeat)
			{
				DebugLog.log("DF 3 first Top seat");
				return pickLastCard(hukamGame.left2Cards);
			}

			else if(hukamGame.firstSeat == hukamGame.right2Seat)
			{
				DebugLog.log("DF 3 first Right2 seat");
				updateSuitFlags(hukamGame.right2SuitFlags);
				// Fifth place for left2: top follows left2 in the cycle, so topCards is the next
				// hand.
				return pickFifthCard(hukamGame.left2Cards, hukamGame.topCards);
			}

			else if(hukamGame.firstSeat == hukamGame.rightSeat)
			{
				DebugLog.log("DF 3 first Right seat");
				updateSuitFlags(hukamGame.right2SuitFlags);

				if(isTrumpFlagged(hukamGame.rightSuitFlags))
					initSuitFlags();

				return pickFourthCard(hukamGame.left2Cards);
			}

			else if(hukamGame.firstSeat == hukamGame.mySeat)
			{
				DebugLog.log("DF 3 first Myseat seat");
				updateSuitFlags(hukamGame.right2SuitFlags);
				updateSuitFlags(hukamGame.mySuitFlags);

				return pickThirdCard(hukamGame.left2Cards);
			}

			else if(hukamGame.firstSeat == hukamGame.leftSeat)
			{
				DebugLog.log("DF 3 first Left seat");
				updateSuitFlags(hukamGame.right2SuitFlags);
				updateSuitFlags(hukamGame.mySuitFlags);
				if(isTrumpFlagged(hukamGame.leftSuitFlags))
					initSuitFlags();

				return pickSecondCard(hukamGame.left2Cards);
			}

		} else if (physicalSeat == hukamGame.right2Seat) {
			DebugLog.log("wwwDF 4 first Right2 seat");
			if (hukamGame.firstSeat == hukamGame.right2Seat) {
				DebugLog.log("www DF 4 first Right2 seat");
				return pickLeadCard(hukamGame.right2Cards);

			}

			else if(hukamGame.firstSeat == hukamGame.rightSeat)
			{
				DebugLog.log("www DF 4 first Right seat");
				return pickLastCard(hukamGame.right2Cards);
			}

			else if(hukamGame.firstSeat == hukamGame.mySeat)
			{
				DebugLog.log("www DF 4 first MY seat");
				updateSuitFlags(hukamGame.mySuitFlags);
				// Fifth place for right2: right follows right2 in the cycle, so rightCards is the
				// next hand.
				return pickFifthCard(hukamGame.right2Cards, hukamGame.rightCards);
			}

			else if(hukamGame.firstSeat == hukamGame.leftSeat)
			{
				DebugLog.log("www DF 4 first Left seat");
				updateSuitFlags(hukamGame.mySuitFlags);

				if(isTrumpFlagged(hukamGame.leftSuitFlags))
					initSuitFlags();

				return pickFourthCard(hukamGame.right2Cards);
			}

			else if(hukamGame.firstSeat == hukamGame.left2Seat)
			{
				DebugLog.log("www DF 4 first Left seat");
				updateSuitFlags(hukamGame.mySuitFlags);
				updateSuitFlags(hukamGame.left2SuitFlags);

				return pickThirdCard(hukamGame.right2Cards);
			}

			else if(hukamGame.firstSeat == hukamGame.topSeat)
			{
				DebugLog.log("www DF 4 first Top seat");
				updateSuitFlags(hukamGame.mySuitFlags);
				updateSuitFlags(hukamGame.left2SuitFlags);
				if(isTrumpFlagged(hukamGame.topSuitFlags))
					initSuitFlags();

				return pickSecondCard(hukamGame.right2Cards);
			}

		}
		// Reached when physicalSeat is none of the five handled seats, as for mySeat, or when
		// firstSeat matches no expected opener. The caller then receives the code "N" instead of a
		// card.
		return "N";
	}

}
