package net.mivorio.dev24266.app229164;

/** Where ImageWorker's images come from. */
final class ImageLoader {
	final ImageFetcher fetcher;

	ImageLoader(ImageFetcher fetcher) {
		this.fetcher = fetcher;
	}
}
